package com.evrera.pay.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrera.pay.code.UmfContext;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;
import com.evrera.pay.util.UmfLog;

/**
 * 插件入口：init后用pay打开收银台，结果回到调用方的onActivityResult（extras code、msg）
 */
public class UmfPayment {
	/** pay打开收银台用的requestCode */
	public static final int REQUEST_CODE = 6568;

	public static void setDebug(boolean debug) {
		UmfLog.setDebug(debug);
	}

	public static void init(Context context) {
		UmfContext.init(context.getApplicationContext());
	}

	public static void pay(Activity activity, UmfRequest request) {
		Intent intent = new Intent(activity, UmfPayActivity.class);
		intent.putExtra("data", request);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
