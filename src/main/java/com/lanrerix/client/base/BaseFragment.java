package com.lanrerix.client.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lanrerix.platform.base.logic.IBaseLogic;

import java.util.List;

/**
 * Base of the app's tab fragments (support Fragment): like BaseActivity, logics are fetched in
 * initLogics during onCreate and the fragment's handler is registered with each logic it holds
 * until onDestroy; their messages reach handleStateMessage on the main thread.
 */
public class BaseFragment extends Fragment {

	protected String TAG = getClass().getSimpleName();

	private Handler mHandler;
	private List<IBaseLogic> mLogics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLogics();
		mLogics = LogicHandlers.register(this, BaseFragment.class, getHandler());
	}

	@Override
	public void onDestroy() {
		LogicHandlers.unregister(mLogics, getHandler());
		mLogics = null;
		super.onDestroy();
	}

	protected void handleStateMessage(Message message) {
	}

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

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A progress dialog with the given text, not yet shown: the caller shows it.
	 */
	public Dialog showProgressDialog(int resId) {
		return BaseActivity.createProgressDialog(getActivity(), getString(resId));
	}

	public void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
