package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.component.pop.PopManager;
import com.lanrerix.client.logic.FakePhoneProvider;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.distribution.CodeActivty;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.stub.server.StubServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

/**
 * The start the calling and recharge jobs share (issue 11): the phone's contact and call-log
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
	 * Registers the phone with the SMS code the stand-in logged and keeps the login as
	 * LoginActivity keeps it (user_phoneno, user_password; the logic keeps the token).
	 */
	static void signUp(StubServer server, String phone, String password) {
		IUserLogic logic = LogicFactory.getLogicByClass(IUserLogic.class);
		final List<Message> got = new CopyOnWriteArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		};
		logic.addHandler(handler);
		logic.code(phone, "");
		Pattern p = Pattern.compile("SMS to " + phone + ": verification code (\\d{6})");
		String[] code = new String[1];
		AppRun.waitUntil("the SMS code", () -> {
			for (String line : server.log()) {
				Matcher m = p.matcher(line);
				if (m.find()) {
					code[0] = m.group(1);
				}
			}
			return code[0] != null;
		});
		logic.register(phone, password, code[0]);
		AppRun.waitUntil("registered", () -> {
			for (Message m : got) {
				if (m.what == 268435460) {
					return true;
				}
			}
			return false;
		});
		logic.romoveHander(handler);
		for (Message m : got) {
			if (m.what == 268435460) {
				assertEquals(1, ((UserAuthResult) m.obj).code);
			}
		}
		PlatformConfig.setValue("user_phoneno", phone);
		PlatformConfig.setValue("user_password", password);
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
