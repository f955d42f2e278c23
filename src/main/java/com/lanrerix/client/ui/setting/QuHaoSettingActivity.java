/*
 * Edits one text value stored under the PlatformConfig key quhao. onCreate shows the stored value
 * when it is non-empty. The right title-bar button writes the field's current text back and
 * confirms with a toast.
 */
package com.lanrerix.client.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class QuHaoSettingActivity extends BaseActivity implements View.OnClickListener{
	private TextView quhao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quhao);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);

		left.setOnClickListener(this);

		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_quhao);
		center.setVisibility(View.VISIBLE);

		View right = findViewById(R.id.right_ll);
		right.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.right);
		tv.setText(R.string.save);
		quhao = (TextView) findViewById(R.id.user_login_phone);
		// Only the cursor is hidden; this call alone does not stop the field from taking input.
		quhao.setCursorVisible(false);
		
		// An empty or missing stored value leaves the layout's own text in the field.
		if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("quhao"))) {
			quhao.setText(PlatformConfig.getString("quhao"));
		}
		
		right.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_ll:
			finish();

			break;
		case R.id.right_ll:
			// Stored as text (setValue keeps only String and number types). Saving does not close the screen.
			PlatformConfig.setValue("quhao", quhao.getEditableText().toString());
			showToast(R.string.quhao_save);
			break;
		default:
			break;
		}
	}
}
