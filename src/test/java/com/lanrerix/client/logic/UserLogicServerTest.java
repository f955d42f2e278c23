package com.lanrerix.client.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.lanrerix.client.common.LogicMessageType.UserMessage;

import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.balance.data.YueResult;
import com.lanrerix.platform.request.contact.data.LineItem;
import com.lanrerix.platform.request.user.data.QuickCZInfo;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.request.user.data.UserInfoResult;
import com.lanrerix.platform.request.user.data.UserPswInfo;
import com.lanrerix.stub.server.StubServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account jobs through UserLogic, registered as the app registers it, against the server
 * stand-in: each answer reaches the screens' handler under the LogicMessageType id they switch on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLogicServerTest {

	private static final String PHONE = "13912345678";

	private StubServer server;
	private IUserLogic logic;
	private final List<Message> messages = new CopyOnWriteArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws Exception {
		server = StubServer.startProxied();
		Application app = RuntimeEnvironment.getApplication();
		PlatformConfig.init(app);
		PlatformConfig.setValue("services_url", "http://203.0.113.10/webapi.php");
		PlatformConfig.setValue("wedid", "19");
		LogicFactory.registerLogic(IUserLogic.class, new UserLogic(app));
		logic = LogicFactory.getLogicByClass(IUserLogic.class);
		logic.addHandler(handler);
	}

	@After
	public void tearDown() {
		StubServer.stopProxied();
	}

	@Test
	public void registersWithTheLoggedCodeAndLogsIn() throws Exception {
		logic.YoNCode();
		assertEquals("1", ((UserAuthResult) await(UserMessage.REQUEST_YONCODE_SUCCESS).obj).is_verify);
		UserAuthResult registered = register(PHONE, "secret1");
		assertEquals(registered.token, PlatformConfig.getString("token"));

		logic.login(PHONE, "secret1");
		UserAuthResult login = (UserAuthResult) await(UserMessage.LOGIN_SUCCESS).obj;
		assertEquals(1, login.code);
		assertEquals("0.00", login.phone_fee);
		assertEquals("19", login.weid);
		assertEquals(login.token, PlatformConfig.getString("token"));
	}

	@Test
	public void wrongCodeAndWrongPasswordAreRefused() throws Exception {
		logic.code(PHONE, "");
		await(UserMessage.REQUEST_CODENEW_SUCCESS);
		String code = loggedCode(PHONE);
		logic.register(PHONE, "secret1", code.equals("000000") ? "111111" : "000000");
		assertEquals(0, ((UserAuthResult) await(UserMessage.REGISTER_SUCCESS).obj).code);
		logic.register(PHONE, "secret1", code);
		assertEquals(1, ((UserAuthResult) await(UserMessage.REGISTER_SUCCESS).obj).code);

		logic.login(PHONE, "secret2");
		UserAuthResult login = (UserAuthResult) await(UserMessage.LOGIN_SUCCESS).obj;
		assertEquals(0, login.code);
		assertNull(login.token);
	}

	@Test
	public void changesAndFindsThePassword() throws Exception {
		register(PHONE, "secret1");
		logic.changePassword(PHONE, "wrong", "secret2");
		assertEquals(0, ((UserAuthResult) await(UserMessage.CHANGE_PSW_SUCCESS).obj).code);
		logic.changePassword(PHONE, "secret1", "secret2");
		assertEquals(1, ((UserAuthResult) await(UserMessage.CHANGE_PSW_SUCCESS).obj).code);
		assertEquals(1, login(PHONE, "secret2").code);

		logic.findpassword(PHONE);
		assertEquals(1, ((UserPswInfo) await(268435487).obj).code);
		Matcher m = Pattern.compile("SMS to " + PHONE + ": your new password is (\\d+)").matcher(String.join("\n", server.log()));
		assertTrue(m.find());
		assertEquals(0, login(PHONE, "secret2").code);
		assertEquals(1, login(PHONE, m.group(1)).code);
	}

	@Test
	public void readsTheBalanceAndRedeemsACardOnce() throws Exception {
		register(PHONE, "secret1");
		logic.queryBalance();
		assertEquals("0.00", ((YueResult) await(268435467).obj).phone_fee);

		logic.quickPay(PHONE, "88340001", "613527");
		QuickCZInfo paid = (QuickCZInfo) await(UserMessage.QUICK_RC_CZ_SUCCESS).obj;
		assertEquals(1, paid.code);
		assertEquals("secret1", paid.pass);
		logic.queryBalance();
		assertEquals("50.00", ((YueResult) await(268435467).obj).phone_fee);

		logic.quickPay(PHONE, "88340001", "613527");
		QuickCZInfo again = (QuickCZInfo) await(UserMessage.QUICK_RC_CZ_SUCCESS).obj;
		assertEquals(0, again.code);
		assertNotNull(again.msg);
		logic.queryBalance();
		assertEquals("50.00", ((YueResult) await(268435467).obj).phone_fee);
	}

	@Test
	public void anUnknownTokenGetsMinus9() throws Exception {
		PlatformConfig.setValue("token", "no-such-token");
		logic.queryBalance();
		assertEquals(-9, ((YueResult) await(268435467).obj).code);
	}

	/** The legacy check: the logged code passes (the account number is kept), a wrong one fails. */
	@Test
	public void validatesTheLoggedCodeTheLegacyWay() throws Exception {
		logic.code(PHONE, "");
		await(UserMessage.REQUEST_CODENEW_SUCCESS);
		logic.validate("", "secret1", PHONE, "x");
		assertEquals(1, ((UserAuthResult) await(UserMessage.VERIFICATION_PHONE_ERROE).obj).code);
		logic.validate("", "secret1", PHONE, loggedCode(PHONE));
		await(UserMessage.VERIFICATION_PHONE_SUCCESS);
		String account = PlatformConfig.getString("user_account");
		assertNotNull(account);

		logic.QueryUserInfo();
		UserInfoResult info = (UserInfoResult) await(UserMessage.QUERYINFO_SUCCESS).obj;
		assertEquals(PHONE, info.msisdn);
		assertEquals(account, info.account);
	}

	/** The service line: of the data file's lines, the open one of the merchant shown first. */
	@Test
	public void readsTheServiceLineFromTheDataFile() throws Exception {
		LogicFactory.registerLogic(IContactLogic.class, new ContactLogic(RuntimeEnvironment.getApplication()));
		IContactLogic contact = LogicFactory.getLogicByClass(IContactLogic.class);
		contact.addHandler(handler);
		contact.PostLine();
		LineItem line = (LineItem) await(UserMessage.REQUEST_LINE_SUCCESS).obj;
		assertEquals(1, line.code);
		assertEquals("3", line.id);
		assertEquals(Arrays.asList("4008834001", "02188340001"), line.liststr);
	}

	private UserAuthResult register(String phone, String password) throws Exception {
		logic.code(phone, "");
		assertEquals(1, ((SignItem) await(UserMessage.REQUEST_CODENEW_SUCCESS).obj).code);
		logic.register(phone, password, loggedCode(phone));
		UserAuthResult result = (UserAuthResult) await(UserMessage.REGISTER_SUCCESS).obj;
		assertEquals(1, result.code);
		assertFalse(result.token.isEmpty());
		return result;
	}

	private UserAuthResult login(String phone, String password) throws Exception {
		logic.login(phone, password);
		return (UserAuthResult) await(UserMessage.LOGIN_SUCCESS).obj;
	}

	/** The last code the stand-in logged as sent to the phone (where a user reads it). */
	private String loggedCode(String phone) {
		Matcher m = Pattern.compile("SMS to " + phone + ": verification code (\\d+)").matcher(String.join("\n", server.log()));
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		assertNotNull(code);
		return code;
	}

	/** HTTP runs on background threads and answers arrive on the main looper: wait for the id. */
	private Message await(int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : messages) {
				if (m.what == what) {
					messages.remove(m);
					return m;
				}
			}
			Thread.sleep(20);
		}
		fail("no message " + what + " (got " + messages + ")");
		return null;
	}
}
