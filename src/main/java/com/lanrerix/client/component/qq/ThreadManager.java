package com.lanrerix.client.component.qq;

import android.os.Handler;
import android.os.Looper;

/**
 * Gives the main thread's handler, on which QQ share calls are posted.
 */
public class ThreadManager {

	private static Handler mainHandler;

	private ThreadManager() {
	}

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
