package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.exchange.ExchangeFragment;
import com.lanrerix.client.ui.home.HomeFragment;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.login.FindPswActivity;
import com.lanrerix.client.ui.login.GuideActivity;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.login.LogoActivity;
import com.lanrerix.client.ui.login.QuickRechargeActivity;
import com.lanrerix.client.ui.login.RegisterActivity;
import com.lanrerix.client.ui.login.VerificationActivity;
import com.lanrerix.client.ui.setting.ChangePswActivity;
import com.lanrerix.client.ui.setting.SettingActivity;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.stub.server.StubServer;
import com.baidu.location.LocationClient;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs from the program's start: start-up, log in, register,
 * passwords, quick recharge with a prepaid card - through the screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAccountJobsTest {

	private static final String PHONE = "13812345678";

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		app = AppRun.coldStart();
	}

	@After
	public void tearDown() {
		StubServer.stopProxied();
		System.clearProperty(StubServer.DATA_PROPERTY);
		System.clearProperty(CaptureActivity.SCAN_PROPERTY);
		System.clearProperty(LocationClient.LOCATION_PROPERTY);
	}

	/** The first run shows the guide, then the choice; the next start goes to the choice. */
	@Test
	public void firstRunShowsTheGuideThenChoose() throws Exception {
		// ClientApplication's services: logics, defaults, and the location stand-in's fix
		System.setProperty(LocationClient.LOCATION_PROPERTY, "31.23,121.47,上海市");
		ExchangeFragment.address = null;
		app = AppRun.coldStart();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上海", ExchangeFragment.address);
		assertEquals(31.23, HomeFragment.latitude, 0.001);
		assertNotNull(LogicFactory.getLogicByClass(IMerchantLogic.class));
		assertEquals(1, PlatformConfig.getInt("flag_call_direct_or_back"));
		assertEquals("19", PlatformConfig.getString("wedid"));
		LogoActivity logo = AppRun.open(LogoActivity.class, null);
		Intent sip = shadowOf(app).getNextStartedService();
		assertEquals(LinphoneService.class.getName(), sip.getComponent().getClassName());
		Robolectric.buildService(LinphoneService.class, sip).create();
		GuideActivity guide = AppRun.open(GuideActivity.class, expect(logo, GuideActivity.class));
		guide.findViewById(R.id.guide_skip).performClick();
		expect(guide, ChooseActivity.class);
		assertFalse(PlatformConfig.getBoolean("flag_show_guidepage"));

		LogoActivity again = AppRun.open(LogoActivity.class, null);
		expect(again, ChooseActivity.class);
	}

	/**
	 * From the first start: a wrong password is refused with the server's words; the right one
	 * opens the main screen, and the next start goes straight to it with the kept login.
	 */
	@Test
	public void logsInAndKeepsTheLogin() throws Exception {
		String firstToken = account(PHONE, "secret1");
		Robolectric.buildService(LinphoneService.class).create();
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
		GuideActivity guide = AppRun.open(GuideActivity.class, expect(logo.get(), GuideActivity.class));
		// the start screen finished: gone, as on the phone, it takes the login's answer no more
		logo.pause().stop().destroy();
		guide.findViewById(R.id.guide_skip).performClick();
		ChooseActivity choose = AppRun.open(ChooseActivity.class, expect(guide, ChooseActivity.class));
		choose.findViewById(R.id.choose_login).performClick();
		LoginActivity login = AppRun.open(LoginActivity.class, expect(choose, LoginActivity.class));
		type(login, R.id.user_login_phonestr, PHONE);
		type(login, R.id.user_login_pwd, "wrong");
		login.findViewById(R.id.user_login_btn).performClick();
		awaitToast("手机号或密码错误");

		type(login, R.id.user_login_pwd, "secret1");
		login.findViewById(R.id.user_login_btn).performClick();
		expect(login, MainActivity.class);
		assertEquals(PHONE, PlatformConfig.getString("user_phoneno"));
		assertEquals("secret1", PlatformConfig.getString("user_password"));
		assertEquals("19", PlatformConfig.getString("wedid"));
		assertNotEquals(firstToken, PlatformConfig.getString("token"));

		MainActivity main = AppRun.open(MainActivity.class, expect(AppRun.open(LogoActivity.class, null), MainActivity.class));
		assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_content));
	}

	/**
	 * Again: the account logged in on another phone, so the stored token is outdated; a screen
	 * that gets -9 logs in with the stored login, and the user's next request goes through.
	 */
	@Test
	public void logsInAgainWhenTheTokenIsOutdated() throws Exception {
		account(PHONE, "secret1");
		MainActivity main = JobStart.tab(JobStart.logIn(PHONE, "secret1"), R.id.tab_rb_mine);
		String outdated = PlatformConfig.getString("token");
		new URL("http://203.0.113.10/webapi.php?act=login&mobile=" + PHONE + "&pass=secret1").openStream().close();

		main.findViewById(R.id.rl_myorder).performClick();
		AppRun.open(MyOrderActivity.class, JobStart.started(main, MyOrderActivity.class));
		AppRun.waitUntil("a new token", () -> inLog(".*op=orders.*token=" + outdated + ".*\\{\"code\":-9.*")
				&& !outdated.equals(PlatformConfig.getString("token")));
		String token = PlatformConfig.getString("token");
		main.findViewById(R.id.rl_myorder).performClick();
		AppRun.open(MyOrderActivity.class, JobStart.started(main, MyOrderActivity.class));
		AppRun.waitUntil("the orders", () -> inLog(".*op=orders.*token=" + token + ".*\\{\"code\":1.*"));
	}

	/** An empty code is refused by the screen, a wrong one by the server; the logged code registers. */
	@Test
	public void registersWithTheLoggedCode() throws Exception {
		RegisterActivity register = AppRun.open(RegisterActivity.class, choose(R.id.choose_register, RegisterActivity.class));
		AppRun.waitUntil("the code row", () -> "1".equals(PlatformConfig.getString("code")));
		type(register, R.id.user_register_phone, PHONE);
		type(register, R.id.user_register_pwd, "secret1");
		register.findViewById(R.id.user_register_btn).performClick();
		awaitToast(app.getString(R.string.code_null));

		register.findViewById(R.id.tv_getcode).performClick();
		String code = loggedCode(PHONE);
		// the server out of reach: the failure is told
		System.setProperty("http.proxyPort", "1");
		type(register, R.id.user_code, code);
		register.findViewById(R.id.user_register_btn).performClick();
		AppRun.waitUntil("the failure told", () -> ShadowToast.showedToast(app.getString(R.string.register_error)));
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		type(register, R.id.user_code, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.user_register_btn).performClick();
		// the code's own answer may toast after the refusal
		AppRun.waitUntil("toast 验证码错误", () -> ShadowToast.showedToast("验证码错误"));

		type(register, R.id.user_code, code);
		register.findViewById(R.id.user_register_btn).performClick();
		expect(register, MainActivity.class);
		assertEquals(PHONE, PlatformConfig.getString("user_phoneno"));
		assertFalse(PlatformConfig.getString("token").isEmpty());
	}

	/** Checked after registering: the server sends the code and VerificationActivity checks it. */
	@Test
	public void verifiesTheCodeOnItsOwnScreen() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)), StandardCharsets.UTF_8));
		data.getJSONObject("settings").put("register_verify", "2");
		File file = File.createTempFile("data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty(StubServer.DATA_PROPERTY, file.getPath());
		server = AppRun.server();

		RegisterActivity register = AppRun.open(RegisterActivity.class, choose(R.id.choose_register, RegisterActivity.class));
		AppRun.waitUntil("the code setting", () -> "2".equals(PlatformConfig.getString("code")));
		type(register, R.id.user_register_phone, PHONE);
		type(register, R.id.user_register_pwd, "secret1");
		register.findViewById(R.id.user_register_btn).performClick();
		VerificationActivity verify = AppRun.open(VerificationActivity.class, expect(register, VerificationActivity.class));
		verify.findViewById(R.id.verification_btn).performClick();
		awaitToast(app.getString(R.string.verification_code_hint));

		String code = loggedCode(PHONE);
		type(verify, R.id.verification_et, code.equals("000000") ? "111111" : "000000");
		verify.findViewById(R.id.verification_btn).performClick();
		awaitToast(app.getString(R.string.verification_error));

		type(verify, R.id.verification_et, code);
		verify.findViewById(R.id.verification_btn).performClick();
		expect(verify, MainActivity.class);
		assertEquals(PHONE, PlatformConfig.getString("user_phoneno"));
		assertFalse(PlatformConfig.getString("user_account").isEmpty());
		// the mall's account of the new phone, which the register screen asks for once the phone is verified
		AppRun.waitUntil("the mall account", () -> inLog("(?=.*act=register)(?=.*mobile=" + PHONE + ").*appapi\\.php.*\"status\":\"1\".*"));
	}

	/** A new password comes by SMS; changing it from that one lets the user in with the new one. */
	@Test
	public void findsAndChangesThePassword() throws Exception {
		account(PHONE, "secret1");
		LoginActivity login = AppRun.open(LoginActivity.class, choose(R.id.choose_login, LoginActivity.class));
		login.findViewById(R.id.user_forget_passsword).performClick();
		FindPswActivity find = AppRun.open(FindPswActivity.class, expect(login, FindPswActivity.class));
		type(find, R.id.user_find_phone, PHONE);
		find.findViewById(R.id.user_sure_btn).performClick();
		awaitToast(app.getString(R.string.send_success));
		String sent = logged("SMS to " + PHONE + ": your new password is (\\d+)");

		SettingActivity settings = AppRun.open(SettingActivity.class, null);
		settings.findViewById(R.id.sl_changepsw).performClick();
		ChangePswActivity change = AppRun.follow(settings, ChangePswActivity.class);
		type(change, R.id.changepsw_phone, PHONE);
		type(change, R.id.password_old, "secret1");
		type(change, R.id.password_new, "secret2");
		change.findViewById(R.id.submit_btn).performClick();
		awaitToast("原密码错误");
		type(change, R.id.password_old, sent);
		change.findViewById(R.id.submit_btn).performClick();
		awaitToast("密码修改成功");

		type(login, R.id.user_login_phonestr, PHONE);
		type(login, R.id.user_login_pwd, "secret2");
		login.findViewById(R.id.user_login_btn).performClick();
		expect(login, MainActivity.class);
	}

	/** Typed: the card opens an account, the app logs in with the password the server sent. */
	@Test
	public void quickRechargeWithATypedCard() throws Exception {
		QuickRechargeActivity quick = AppRun.open(QuickRechargeActivity.class, choose(R.id.choose_quick_recharge, QuickRechargeActivity.class));
		type(quick, R.id.user_quick_number, PHONE);
		type(quick, R.id.user_quick_ka, "88340001");
		type(quick, R.id.user_quick_mima, "000000");
		quick.findViewById(R.id.user_quick_btn).performClick();
		awaitToast("卡号或密码错误");

		type(quick, R.id.user_quick_mima, "613527");
		quick.findViewById(R.id.user_quick_btn).performClick();
		expect(quick, MainActivity.class);
		assertEquals(PHONE, PlatformConfig.getString("user_phoneno"));
		assertEquals(logged("SMS to " + PHONE + ": your password is (\\d+)"), PlatformConfig.getString("user_password"));
		assertFalse(PlatformConfig.getString("token").isEmpty());
	}

	/** Scanned: the scanner reads "card,password" and the card is used for the typed phone. */
	@Test
	public void quickRechargeWithAScannedCard() throws Exception {
		System.setProperty(CaptureActivity.SCAN_PROPERTY, "88340002,240918");
		ChooseActivity choose = AppRun.open(ChooseActivity.class, null);
		choose.findViewById(R.id.choose_scan_charge).performClick();
		AppRun.settle(50);
		type(choose, R.id.et_phone, PHONE);
		choose.findViewById(R.id.btn_scanning).performClick();
		AppRun.open(CaptureActivity.class, expect(choose, CaptureActivity.class));
		expect(choose, MainActivity.class);
		assertTrue(choose.isFinishing());
		assertTrue(String.join("\n", server.log()).contains("SMS to " + PHONE + ": your password is"));
	}

	/** An account on the stand-in, as registered from another phone with its logged code; returns its token. */
	private String account(String phone, String password) throws Exception {
		new URL("http://203.0.113.10/webapi.php?act=send_valid_code&phone=" + phone).openStream().close();
		URL register = new URL("http://203.0.113.10/webapi.php?act=register&weid=19&mobile=" + phone + "&pass=" + password
				+ "&code=" + loggedCode(phone));
		try (java.io.InputStream in = register.openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("token");
		}
	}

	/** Whether a line of the stand-in's log matches. */
	private boolean inLog(String line) {
		for (String l : server.log()) {
			if (l.matches(line)) {
				return true;
			}
		}
		return false;
	}

	/** The choice screen, the given button pressed: the screen it starts. */
	private Intent choose(int button, Class<? extends Activity> expected) throws Exception {
		ChooseActivity choose = AppRun.open(ChooseActivity.class, null);
		choose.findViewById(button).performClick();
		return expect(choose, expected);
	}

	/** The screen the given one starts next (running its delayed messages too); fails after 10 s. */
	private static Intent expect(Activity from, Class<? extends Activity> expected) {
		AppRun.waitUntil(expected.getSimpleName(), () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(from).peekNextStartedActivity() != null;
		});
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static void awaitToast(String text) {
		AppRun.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	private String loggedCode(String phone) {
		return logged("SMS to " + phone + ": verification code (\\d+)");
	}

	/** The last value the stand-in's log shows for the pattern's group (waits for it). */
	private String logged(String pattern) {
		Pattern p = Pattern.compile(pattern);
		AppRun.waitUntil(pattern, () -> p.matcher(String.join("\n", server.log())).find());
		Matcher m = p.matcher(String.join("\n", server.log()));
		String last = null;
		while (m.find()) {
			last = m.group(1);
		}
		return last;
	}
}
