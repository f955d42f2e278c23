package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834.R;

/**
 * Small dialog for the update check: a line of text with a spinner beside it while checking
 * (setloading(true)), the text alone for the answer (setloading(false)).
 */
public class LoadingUpdateDialog extends Dialog {

	private TextView content;
	private ProgressBar loading;

	public LoadingUpdateDialog(Context context) {
		super(context, R.style.dialogTheme);
		setContentView(R.layout.loading_update);
		content = (TextView) findViewById(R.id.tv_dialog_text);
		loading = (ProgressBar) findViewById(R.id.loading_bar);
	}

	public void setContent(String text) {
		content.setText(text);
	}

	public void setloading(boolean isLoading) {
		loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}
}
