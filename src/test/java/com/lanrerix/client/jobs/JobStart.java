package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.component.pop.PopManager;
import com.lanrerix.client.logic.ContactLogic;
import com.lanrerix.client.logic.FakePhoneProvider;
import com.lanrerix.client.logic.MarketLogic;
import com.lanrerix.client.logic.NewPlatFormLogic;
import com.lanrerix.client.logic.TimerTaskLogic;
import com.lanrerix.client.logic.UserLogic;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.stub.server.StubServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start the calling and recharge jobs share (issue 11): the phone's contact and call-log
 * providers, the settings and logics ClientApplication gives the app (its stand-in here until
 * ClientApplication is in the build), and a user registered and logged in against the stand-in.
 */
final class JobStart {

	private JobStart() {
	}

	/** A fresh app: empty settings, no overlay, ClientApplication's services, flags and logics. */
	static Application app() throws Exception {
		Robolectric.setupContentProvider(FakePhoneProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(FakePhoneProvider.class, CallLog.AUTHORITY);
		for (String name : new String[] { "mSharedPreferences", "configs" }) {
			Field f = PlatformConfig.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, name.equals("configs") ? new BaseItem() : null);
		}
		for (String name : new String[] { "windowManager", "floatView", "inCallView" }) {
			Field f = PopManager.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		Application app = RuntimeEnvironment.getApplication();
		PlatformConfig.init(app);
		PlatformConfig.setValue("services_url", "http://203.0.113.10/webapi.php");
		PlatformConfig.setValue("services_url_shop", "http://shop.example:8081/");
		PlatformConfig.setValue("wedid", "19");
		PlatformConfig.setValue("flag_auto_answer", true);
		PlatformConfig.setValue("flag_call_direct_or_back", 1);
		LogicFactory.registerLogic(IContactLogic.class, new ContactLogic(app));
		LogicFactory.registerLogic(IUserLogic.class, new UserLogic(app));
		LogicFactory.registerLogic(ITimerTaskLogic.class, new TimerTaskLogic(app));
		LogicFactory.registerLogic(IMarketLogic.class, new MarketLogic(app));
		LogicFactory.registerLogic(INewPlatFormLogic.class, new NewPlatFormLogic(app));
		LogicFactory.getLogicByClass(IContactLogic.class).loadContact();
		return app;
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
}
