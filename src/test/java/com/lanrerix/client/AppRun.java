package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.platform.base.ExecutorFactory;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.stub.server.StubServer;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.linphone.LinphoneService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the job tests share: the server stand-in behind the proxy setting, screens opened as the app
 * opens them, and waiting for answers that come back on background threads.
 */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the server stand-in (once per JVM) and points the app's URLs at it. */
	public static StubServer server() throws Exception {
		return StubServer.startProxied();
	}

	/**
	 * A cold start of the app: PlatformConfig's statics (the stored settings it caches, and its
	 * SharedPreferences of an earlier test's context) are dropped, no SIP service runs, and the
	 * application's onCreate runs again on this test's fresh preferences.
	 */
	public static Application coldStart() throws Exception {
		// answers still on their way from an earlier test would write into this one's settings
		awaitBackground();
		for (String name : new String[] { "mSharedPreferences", "configs" }) {
			Field f = PlatformConfig.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, name.equals("configs") ? new BaseItem() : null);
		}
		Robolectric.buildService(LinphoneService.class).create().destroy();
		Application app = RuntimeEnvironment.getApplication();
		app.onCreate();
		return app;
	}

	/** Waits (10 s at most) until the logics' background work (ExecutorFactory) has finished. */
	public static void awaitBackground() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) field(ExecutorFactory.class, "EXECUTOR");
		for (long end = System.currentTimeMillis() + 10000; pool.getActiveCount() > 0 && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
	}

	private static Object field(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Runs the main looper until the condition holds; fails after 30 s (a loaded machine is slow). */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		fail("waited 30 s for " + what);
	}

	/** The last SMS code the stand-in sent to the phone after its log had the given size (waits for it). */
	public static String smsCode(StubServer server, String phone, int from) {
		Pattern p = Pattern.compile("SMS to " + phone + ": verification code (\\d{6})");
		String[] code = new String[1];
		waitUntil("the SMS code", () -> {
			List<String> log = new ArrayList<String>(server.log());
			for (int i = Math.max(0, from); i < log.size(); i++) {
				Matcher m = p.matcher(log.get(i));
				if (m.find()) {
					code[0] = m.group(1);
				}
			}
			return code[0] != null;
		});
		return code[0];
	}

	/** Lets background answers arrive and be handled: the main looper runs for the given time. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Opens a screen through its whole start-up (create, start, resume, visible). */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the given one started last; fails if it started none or another one. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return open(expected, next);
	}

	/** The texts a screen shows, in view order. */
	public static List<String> texts(Activity screen) {
		List<String> out = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), out);
		return out;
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
