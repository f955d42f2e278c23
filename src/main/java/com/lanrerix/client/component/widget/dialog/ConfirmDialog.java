/*
 * Shows a modal confirm or cancel dialog with configurable tip, sure and cancel texts, and passes
 * the user's choice to a DialogCallBack. Set the texts before onCreate runs, because initView
 * copies them into the views only once. A null or empty text keeps the layout's default text.
 * Either button calls the matching callback method when a callback exists, then dismisses the
 * dialog.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class ConfirmDialog extends Dialog implements
		android.view.View.OnClickListener {
	private DialogCallBack callback;
	private TextView tipTV;
	private Button sureBtn, cancelBtn;

	private String tip, tipCancel, tipSure;

	public interface DialogCallBack {
		void submit();

		void cancel();
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setCancelTip(String tip) {
		this.tipCancel = tip;
	}

	public void setSureTip(String tip) {
		this.tipSure = tip;
	}

	public ConfirmDialog(Context context, DialogCallBack callback) {
		super(context, R.style.dialogTheme);
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		// Touches outside the window do not close the dialog, so the two buttons are the way to
		// answer it.
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		tipTV = (TextView) findViewById(R.id.tv_dialog_text);
		sureBtn = (Button) findViewById(R.id.bn_sure);
		cancelBtn = (Button) findViewById(R.id.bn_cancel);
		if (!StringUtil.isNullOrEmpty(tip)) {
			tipTV.setText(tip);
		}
		if (!StringUtil.isNullOrEmpty(tipCancel)) {
			cancelBtn.setText(tipCancel);
		}
		if (!StringUtil.isNullOrEmpty(tipSure)) {
			sureBtn.setText(tipSure);
		}
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_sure:
			if (callback != null)
				callback.submit();
			break;
		case R.id.bn_cancel:
			if (callback != null)
				callback.cancel();
			break;
		default:
			break;
		}
		// Runs after whichever callback fired, so the dialog closes on either button even when the
		// callback is null.
		dismiss();
	}

}
