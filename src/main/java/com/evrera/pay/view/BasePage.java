package com.evrera.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.sdk.UmfPayActivity;

/**
 * 收银台的一个页面，视图由代码创建，由UmfPayActivity承载
 */
public abstract class BasePage {
	private UmfPayActivity activity;

	public BasePage(UmfPayActivity activity) {
		this.activity = activity;
	}

	public final UmfPayActivity getActivity() {
		return activity;
	}

	public abstract View createContentView();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * 视图设置到Activity之后调用
	 */
	public void onHostContentView() {
	}

	/**
	 * @return 已处理返回键时为true
	 */
	public boolean onHostBackPressed() {
		return false;
	}

	/**
	 * 关闭本页（即收银台）
	 */
	public void popPage() {
		activity.finish();
	}

	/**
	 * 以给定结果关闭收银台
	 */
	public void finishActivity(Intent data) {
		if (data != null) {
			activity.setResult(DicConstants.isResultOk(data.getStringExtra("code")) ? Activity.RESULT_OK
					: Activity.RESULT_CANCELED, data);
		}
		activity.finish();
	}
}
