/*
 * Collects a text code typed into a ClearEditText and passes it to a DialogCallBack. Set the
 * cancel and sure texts before onCreate, because initView applies them only once and keeps the
 * layout's defaults for null or empty values. The sure button passes the current text, which may
 * be empty, to submit. The dialog then stays open, so closing it is left to the caller.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class LadingCodeDialog extends Dialog implements
		android.view.View.OnClickListener {
	private DialogCallBack callback;
	private ClearEditText tipTV;
	private Button sureBtn, cancelBtn;

	private String tip, tipCancel, tipSure;

	public interface DialogCallBack {
		void submit(String code);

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

	public LadingCodeDialog(Context context, DialogCallBack callback) {
		super(context, R.style.dialogTheme);
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ladingcode);
		// Touches outside the window do not close the dialog, so entry ends through the buttons.
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		tipTV = (ClearEditText) findViewById(R.id.tv_dialog_text);
		sureBtn = (Button) findViewById(R.id.bn_sure);
		cancelBtn = (Button) findViewById(R.id.bn_cancel);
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
		// The text is read at click time and no dismiss follows, so the caller can reject the code
		// and let the user edit it again.
		case R.id.bn_sure:
			if (callback != null)
				callback.submit(tipTV.getText().toString());
			break;
		case R.id.bn_cancel:
			if (callback != null) {
				callback.cancel();
				dismiss();
			}
			break;
		default:
			break;
		}
	}

}
