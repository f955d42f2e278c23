package com.lanrerix.platform.utils;

import android.util.Log;

/**
 * Log output in one place; DEBUG false silences d and i.
 */
public class LogUtil {

	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Exception e) {
		Log.e(tag, String.valueOf(msg), e);
	}
}
