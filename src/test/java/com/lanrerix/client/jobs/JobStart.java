package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.component.pop.PopManager;
import com.lanrerix.client.logic.FakePhoneProvider;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.login.RegisterActivity;
import com.lanrerix.client.ui.setting.SettingActivity;
import com.lanrerix.client.ui.setting.TelSettingActivity;
import com.lanrerix.client.ui.distribution.CodeActivty;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.stub.server.StubServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start the calling and recharge jobs share: the phone's contact and call-log
 * providers, the app started cold, and a user registered and logged in against the stand-in.
 */
final class JobStart {

	private JobStart() {
	}

	/** A cold start of the app (the manifest's ClientApplication) on the phone's providers, no overlay up. */
	static Application app() throws Exception {
		Robolectric.setupContentProvider(FakePhoneProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(FakePhoneProvider.class, CallLog.AUTHORITY);
		for (String name : new String[] { "windowManager", "floatView", "inCallView" }) {
			Field f = PopManager.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		PassValueUtil.clearValue("callads");
		PassValueUtil.clearValue("call_contact");
		return AppRun.coldStart();
	}

	/**
	 * Registers the phone as a new user does: the choice screen's register button, the phone and
	 * password typed, the SMS code the stand-in logged, register; the register screen keeps the login.
	 */
	static void signUp(StubServer server, String phone, String password) throws Exception {
		ChooseActivity choose = AppRun.open(ChooseActivity.class, null);
		choose.findViewById(R.id.choose_register).performClick();
		ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(choose).getNextStartedActivity()).setup();
		RegisterActivity register = screen.get();
		AppRun.waitUntil("the code row", () -> register.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
		((TextView) register.findViewById(R.id.user_register_phone)).setText(phone);
		((TextView) register.findViewById(R.id.user_register_pwd)).setText(password);
		int from = server.log().size();
		register.findViewById(R.id.tv_getcode).performClick();
		((TextView) register.findViewById(R.id.user_code)).setText(AppRun.smsCode(server, phone, from));
		register.findViewById(R.id.user_register_btn).performClick();
		AppRun.waitUntil("registered", () -> {
			Intent next = shadowOf(register).peekNextStartedActivity();
			return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
		});
		// the main screen it starts is taken: callers open it themselves
		shadowOf(register).getNextStartedActivity();
		assertTrue(register.isFinishing());
		// the finished screen is gone, as on the phone: a later sign-up's answer reaches it no more
		screen.pause().stop().destroy();
		assertEquals(phone, PlatformConfig.getString("user_phoneno"));
		// it asked for the service line too (PostLine): that answer is in before a screen that takes it opens
		AppRun.waitUntil("the service line", () -> server.log().subList(from, server.log().size()).stream()
				.anyMatch(line -> line.contains("act=zhuanxian")));
		AppRun.awaitBackground();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logged in on the login screen (the choice screen leads there): the main screen it opens. */
	static MainActivity logIn(String phone, String password) {
		ChooseActivity choose = AppRun.open(ChooseActivity.class, null);
		choose.findViewById(R.id.choose_login).performClick();
		LoginActivity login = AppRun.follow(choose, LoginActivity.class);
		((TextView) login.findViewById(R.id.user_login_phonestr)).setText(phone);
		((TextView) login.findViewById(R.id.user_login_pwd)).setText(password);
		login.findViewById(R.id.user_login_btn).performClick();
		AppRun.waitUntil("logged in", () -> shadowOf(login).peekNextStartedActivity() != null);
		return AppRun.follow(login, MainActivity.class);
	}

	/** The main screen with a tab chosen (R.id.tab_rb_phone ...), as the user taps it. */
	static MainActivity tab(int tab) {
		return tab(AppRun.open(MainActivity.class, null), tab);
	}

	static MainActivity tab(MainActivity main, int tab) {
		main.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * The smallest part of the screen holding all the ids: one fragment's view where tabs repeat
	 * the title bar's ids. The first id must be one only that part has.
	 */
	static View part(Activity screen, int... ids) {
		View v = screen.findViewById(ids[0]);
		for (boolean all = false; !all; ) {
			all = true;
			for (int id : ids) {
				all &= v.findViewById(id) != null;
			}
			if (!all) {
				v = (View) v.getParent();
			}
		}
		return v;
	}

	/** The main screen's mine tab, its settings row: the settings screen. */
	static SettingActivity settings(MainActivity main) {
		tab(main, R.id.tab_rb_mine).findViewById(R.id.rl_setting).performClick();
		return AppRun.open(SettingActivity.class, started(main, SettingActivity.class));
	}

	/** The call settings, from the mine tab's settings, as the user opens them. */
	static TelSettingActivity telSettings() {
		SettingActivity settings = settings(AppRun.open(MainActivity.class, null));
		settings.findViewById(R.id.sl_tel).performClick();
		return AppRun.follow(settings, TelSettingActivity.class);
	}

	/** A SIP account, with which the call settings offer the call mode: nothing in the app stores it. */
	static void sipAccount() {
		PlatformConfig.setValue("user_sip_account", "8834001");
		PlatformConfig.setValue("user_sip_ip", "198.51.100.7");
	}

	/** The call mode chosen on the call settings: 0 callback, 1 direct (SIP), 2 smart. */
	static void callMode(int which) {
		sipAccount();
		telSettings().findViewById(R.id.rl_call_style).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen of the given class that the given one started (others it started on its own are passed over). */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null;) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
				return next;
			}
		}
		throw new AssertionError(from.getClass().getSimpleName() + " started no " + screen.getSimpleName());
	}

	/** The referral centre, from the mine tab's distribution row. */
	static DistributionNewActivity centre(MainActivity main) {
		main.findViewById(R.id.rl_distribution).performClick();
		return AppRun.follow(main, DistributionNewActivity.class);
	}

	/**
	 * The QR code page shows the member's recommend link; a friend opens it and signs up there, which
	 * makes them the member's. Returns the link.
	 */
	static String signUpFriend(DistributionNewActivity centre, String friend) throws Exception {
		TextView vip = (TextView) centre.findViewById(R.id.tv_vipname);
		AppRun.waitUntil("the member centre", () -> vip.getText().length() > 0);
		centre.findViewById(R.id.right_image).performClick();
		CodeActivty qr = AppRun.follow(centre, CodeActivty.class);
		String link = ((TextView) qr.findViewById(R.id.tv_url)).getText().toString();
		assertTrue(link, link.startsWith("http://203.0.113.10/"));
		assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
		HttpURLConnection c = (HttpURLConnection) new URL(link + "&mobile=" + friend + "&pass=pw1234").openConnection();
		try (InputStream in = c.getInputStream()) {
			String answer = new String(in.readAllBytes(), "UTF-8");
			assertTrue(answer, answer.contains("\"code\":1"));
		}
		return link;
	}
}
