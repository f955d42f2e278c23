// Stand-in for the Yuntongxun VoIP SDK's com.yuntongxun.ecsdk.ECDevice (the app only reads its connection
// states; with no VoIP host the connection never succeeds).
package com.yuntongxun.ecsdk;

public class ECDevice {
	private ECDevice() {
	}

	public enum ECConnectState {
		CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
	}
}
