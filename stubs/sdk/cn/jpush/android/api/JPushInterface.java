// Stand-in for the JPush push SDK's cn.jpush.android.api.JPushInterface. It reaches no host: no push
// connection is made, so no notification ever arrives; the calls only keep their state.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	/** the notification's text in a push broadcast's extras */
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	/** the notification's title in a push broadcast's extras */
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

	private static final String TAG = "JPush";
	private static boolean debugMode;
	private static boolean initialized;
	private static boolean resumed;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = true;
		if (debugMode) {
			Log.d(TAG, "init (stand-in: no push connection)");
		}
	}

	public static void onResume(Context context) {
		resumed = initialized;
	}

	public static void onPause(Context context) {
		resumed = false;
	}
}
