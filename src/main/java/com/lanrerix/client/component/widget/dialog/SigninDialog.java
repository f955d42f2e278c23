package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanrerix.shop5_sm8834.R;

/**
 * Tells that today's sign-in worked; its button calls the callback's submit and closes it, a
 * back press calls cancel.
 */
public class SigninDialog extends Dialog implements View.OnClickListener {

	private ConfirmDialog.DialogCallBack callback;

	public SigninDialog(Context context, ConfirmDialog.DialogCallBack callback) {
		super(context, R.style.dialogTheme);
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_signin);
		setCanceledOnTouchOutside(false);
		findViewById(R.id.bn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.submit();
		}
		dismiss();
	}

	@Override
	public void onBackPressed() {
		if (callback != null) {
			callback.cancel();
		}
		super.onBackPressed();
	}
}
