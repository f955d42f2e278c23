// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer. Nothing to load or license: the
// stand-in map draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static boolean initialized;

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
		initialized = true;
	}
}
