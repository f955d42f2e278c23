/*
 * Dialog for an upgrade download, showing a tip text, a progress line and a cancel button;
 * initView hides the sure button. setTip must come before onCreate, which copies it into the view.
 * The other setters write straight to views, so they need the layout in place. settitle,
 * setcanceltitle and showprogress look up their own views, while setCancelTip, setSureTip and
 * setprogress use fields that initView fills. Cancel stops the UpgradeMgr download and then
 * dismisses the dialog.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class UpdateDialog extends Dialog implements
		android.view.View.OnClickListener {

	private TextView tipTV;
	private Button sureBtn, cancelBtn;

	private String tip;
	private TextView progress;

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void settitle(String title) {
		tipTV = (TextView) findViewById(R.id.tv_dialog_text);
		if (!StringUtil.isNullOrEmpty(title)) {
			tipTV.setText(title);
		}
	}

	public void setcanceltitle() {
		cancelBtn = (Button) findViewById(R.id.bn_cancel);
		cancelBtn.setText(R.string.sure);
	}

	public void setCancelTip(String tip) {
		cancelBtn.setText(tip);
	}

	public void setSureTip(String tip) {
		sureBtn.setText(tip);
	}

	public void setprogress(String tip) {
		progress.setText(tip);
	}

	/**
	 * Only hides the progress line; passing true leaves its current visibility unchanged.
	 */
	public void showprogress(boolean tip) {
		progress = (TextView) findViewById(R.id.progress_dialog_text);
		if (!tip) {
			progress.setVisibility(View.GONE);
		}
	}

	public UpdateDialog(Context context) {
		super(context, R.style.dialogTheme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		initView();
	}

	private void initView() {
		tipTV = (TextView) findViewById(R.id.tv_dialog_text);
		sureBtn = (Button) findViewById(R.id.bn_sure);
		sureBtn.setVisibility(View.GONE);
		cancelBtn = (Button) findViewById(R.id.bn_cancel);
		progress = (TextView) findViewById(R.id.progress_dialog_text);
		// No empty check is made here, so a null tip clears the layout's text.
		tipTV.setText(tip);
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_sure:
			dismiss();
			break;
		case R.id.bn_cancel:
			UpgradeMgr.getInstance(getContext()).cancelDownload();
			dismiss();
			break;
		default:
			break;
		}
	}

}
