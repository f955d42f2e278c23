package com.lanrerix.client.yuntongxun.ui;

import com.yuntongxun.ecsdk.ECDevice;

/**
 * Keeps the state of the VoIP/IM connection. Nothing in the app connects it, so the state stays
 * CONNECT_FAILED; logout sets it back to CONNECT_FAILED.
 */
public class SDKCoreHelper {

	private static SDKCoreHelper sInstance;

	private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;

	private SDKCoreHelper() {
	}

	public static synchronized SDKCoreHelper getInstance() {
		if (sInstance == null) {
			sInstance = new SDKCoreHelper();
		}
		return sInstance;
	}

	public static ECDevice.ECConnectState getConnectState() {
		return getInstance().mConnect;
	}

	/**
	 * Ends the connection; isNotice tells whether the user is told about it, which the app does
	 * not do.
	 */
	public static void logout(boolean isNotice) {
		getInstance().mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
	}
}
