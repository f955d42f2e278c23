package com.evrera.pay;

import android.app.Activity;
import android.content.Intent;

/** A caller of the plug-in, as SubmitOrdersActivity is one: keeps what comes back in onActivityResult. */
public class PayCallerActivity extends Activity {
	int requestCode;
	int resultCode;
	Intent data;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
}
