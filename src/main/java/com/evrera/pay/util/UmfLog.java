package com.evrera.pay.util;

import android.util.Log;

/**
 * 插件日志，debug级别只在调试模式下输出
 */
public class UmfLog {
	private static boolean debug = false;

	public static void setDebug(boolean on) {
		debug = on;
	}

	public static void debug(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
