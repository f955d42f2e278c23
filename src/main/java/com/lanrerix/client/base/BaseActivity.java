package com.lanrerix.client.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrerix.platform.base.logic.IBaseLogic;
import com.lanrerix.shop5_sm8834.R;

import com.lanrerix.platform.base.MessageCenter;

import java.util.List;

/**
 * Base of the app's screens: one main-thread handler whose messages reach handleStateMessage,
 * logics fetched in initLogics (during onCreate) and the handler registered with each logic the
 * screen holds (and with the message center) until onDestroy, plus toast and progress dialog helpers.
 */
public class BaseActivity extends Activity {

	private Handler mHandler;
	private List<IBaseLogic> mLogics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLogics();
		mLogics = LogicHandlers.register(this, BaseActivity.class, getHandler());
		MessageCenter.getInstance().addHandler(getHandler());
	}

	@Override
	protected void onDestroy() {
		LogicHandlers.unregister(mLogics, getHandler());
		MessageCenter.getInstance().removeHandler(getHandler());
		mLogics = null;
		super.onDestroy();
	}

	/**
	 * Messages from the logics and from sendMessage arrive here on the main thread.
	 */
	protected void handleStateMessage(Message msg) {
	}

	/**
	 * Subclasses fetch their logics here (LogicFactory); it runs inside onCreate, before the
	 * subclass's own onCreate code.
	 */
	protected void initLogics() {
	}

	public Handler getHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					handleStateMessage(msg);
				}
			};
		}
		return mHandler;
	}

	public void sendEmptyMessage(int what) {
		getHandler().sendEmptyMessage(what);
	}

	public void sendMessage(int what, Object obj) {
		getHandler().obtainMessage(what, obj).sendToTarget();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A progress dialog with the given text, not yet shown: the caller shows it.
	 */
	public Dialog showProgressDialog(int resId) {
		return createProgressDialog(this, getString(resId));
	}

	/**
	 * Null-safe: dismisses only a dialog that is showing.
	 */
	public void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	static Dialog createProgressDialog(android.content.Context context, String text) {
		Dialog dialog = new Dialog(context, R.style.dialogTheme);
		dialog.setContentView(R.layout.common_loading_diloag);
		((TextView) dialog.findViewById(R.id.loading_text)).setText(text);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
