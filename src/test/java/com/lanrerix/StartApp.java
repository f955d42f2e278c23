package com.lanrerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.stub.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test; asserts nothing): the server stand-in behind the JVM's proxy setting, then
 * the app as the manifest declares it (its Application, its launcher screen), following the screens
 * it opens by itself and printing each one's class and the texts it shows: a first start, then a later
 * one by a user who has signed up and whose login the app kept. Surefire leaves it out
 * unless asked: {@code mvn -B test -Dstart=true} (see README, "The start").
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** How many screens to follow at most, and how long (app time) to wait for each next one. */
	private static final int MAX_SCREENS = 5;
	private static final long WAIT_MILLIS = 10000;

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.startProxied();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("[start] stand-in server on 127.0.0.1:" + server.port() + ", application "
				+ app.getClass().getName());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
		if (launchers.isEmpty()) {
			System.out.println("[start] the manifest declares no launcher screen");
			return;
		}
		launch.setClassName(app, launchers.get(0).activityInfo.name);
		System.out.println("[start] first start");
		follow(launch);

		signUp(server, "13900000001", "123456");
		// what leaving the guide and logging in keep (GuideActivity, LoginActivity)
		PlatformConfig.setValue("flag_show_guidepage", false);
		PlatformConfig.setValue("user_phoneno", "13900000001");
		PlatformConfig.setValue("user_password", "123456");
		System.out.println("[start] a later start, by a user who signed up and logged in before");
		follow(launch);
		StubServer.stopProxied();
	}

	private static void follow(Intent launch) throws Exception {
		Intent next = launch;
		for (int i = 0; i < MAX_SCREENS && next != null; i++) {
			Activity screen = open(next);
			print(screen);
			next = waitForNext(screen);
		}
		if (next == null) {
			System.out.println("[start] the last screen opens nothing by itself; stopped");
		}
	}

	/** Registers the phone through the app's logic with the SMS code the stand-in logged. */
	private static void signUp(StubServer server, String phone, String password) throws Exception {
		IUserLogic logic = LogicFactory.getLogicByClass(IUserLogic.class);
		logic.code(phone, "");
		Pattern sms = Pattern.compile("SMS to " + phone + ": verification code (\\d{6})");
		String code = null;
		for (long waited = 0; code == null && waited < WAIT_MILLIS; waited += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
			for (String line : server.log()) {
				Matcher m = sms.matcher(line);
				if (m.find()) {
					code = m.group(1);
				}
			}
		}
		System.out.println("[start] " + phone + " signs up with the SMS code " + code);
		logic.register(phone, password, code);
		int logged = server.log().size();
		for (long waited = 0; server.log().size() == logged && waited < WAIT_MILLIS; waited += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Runs the app's clock, starts the services the app asks for (as the system would) and lets
	 * background answers in until the screen starts another one.
	 */
	private static Intent waitForNext(Activity screen) throws Exception {
		for (long waited = 0; waited < WAIT_MILLIS; waited += 100) {
			startServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return next;
			}
			Thread.sleep(10);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static void startServices() throws ClassNotFoundException {
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (service.getComponent() == null) {
				continue;
			}
			Class<? extends Service> type = (Class<? extends Service>) Class
					.forName(service.getComponent().getClassName());
			System.out.println("[start] service " + type.getName());
			Robolectric.buildService(type, service).create().startCommand(0, 1);
		}
	}

	private static void print(Activity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("[start] screen " + screen.getClass().getName());
		for (String text : texts) {
			System.out.println("[start]     " + text);
		}
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
