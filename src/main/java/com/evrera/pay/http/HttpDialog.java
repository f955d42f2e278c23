package com.evrera.pay.http;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 请求网关时的进度框，每个Activity一个
 */
public class HttpDialog {
	private static HttpDialog instance;

	private Activity activity;
	private ProgressDialog dialog;

	private HttpDialog(Activity activity) {
		this.activity = activity;
	}

	public static synchronized HttpDialog getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			if (instance != null) {
				instance.dismissProgress();
			}
			instance = new HttpDialog(activity);
		}
		return instance;
	}

	public void showProgress() {
		showProgress(true);
	}

	public void showProgress(boolean cancelable) {
		if (activity.isFinishing()) {
			return;
		}
		if (dialog == null) {
			dialog = new ProgressDialog(activity);
			dialog.setMessage("请稍候...");
		}
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public void dismissProgress() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
