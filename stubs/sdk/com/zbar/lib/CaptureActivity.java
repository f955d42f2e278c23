// Stand-in for the ZBar camera scanner screen com.zbar.lib.CaptureActivity. The code "seen" by the camera
// is the text the run gives in the System property "stub.scan". With a text, the screen hands it on the
// way the app reads a scan (LogicMessageType.TaskMessage.SCAN_RESULT through the MessageCenter, and
// RESULT_OK with the text in the "result" extra) and closes; without one, the scan is cancelled
// (RESULT_CANCELED) and the screen closes.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.platform.base.MessageCenter;

public class CaptureActivity extends Activity {
	public static final String SCAN_PROPERTY = "stub.scan";
	public static final String EXTRA_RESULT = "result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = System.getProperty(SCAN_PROPERTY);
		if (TextUtils.isEmpty(code)) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, code));
			MessageCenter.getInstance().sendMessage(LogicMessageType.TaskMessage.SCAN_RESULT, code);
		}
		finish();
	}
}
