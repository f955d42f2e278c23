/*
 * Shows a message dialog with a single button. The constructor inflates the layout up front, and
 * onCreate attaches that view and wires the sure button. Pressing sure dismisses the dialog first,
 * then calls the optional Callback.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834.R;

public class InfoDialog extends Dialog implements View.OnClickListener {

	private View contentView;
	private Callback mCallback;
	private TextView mText;

	public InfoDialog(Context context) {
		super(context, R.style.dialogTheme);
		// Inflated in the constructor rather than in onCreate, so mText exists and setContent
		// works before show() is called.
		contentView = View.inflate(context, R.layout.dialog_info, null);
		mText = (TextView) contentView.findViewById(R.id.content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		contentView.findViewById(R.id.sure).setOnClickListener(this);
		setCanceledOnTouchOutside(false);
	}

	public interface Callback {
		public void onSure();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			dismiss();
			if (mCallback != null) {
				mCallback.onSure();
			}
			break;

		}
	}

	public void setCallback(Callback m) {
		mCallback = m;
	}

	public void setContent(String content) {
		mText.setText(content);
	}

}
