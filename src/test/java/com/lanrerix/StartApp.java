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

import com.lanrerix.stub.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test; asserts nothing): the server stand-in behind the JVM's proxy setting, then
 * the app as the manifest declares it (its Application, its launcher screen), following the screens
 * it opens by itself and printing each one's class and the texts it shows. Surefire leaves it out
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
		Intent next = launch;
		for (int i = 0; i < MAX_SCREENS && next != null; i++) {
			Activity screen = open(next);
			print(screen);
			next = waitForNext(screen);
		}
		if (next == null) {
			System.out.println("[start] the last screen opens nothing by itself; stopped");
		}
		StubServer.stopProxied();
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
