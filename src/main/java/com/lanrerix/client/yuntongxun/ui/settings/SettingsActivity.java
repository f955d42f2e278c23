package com.lanrerix.client.yuntongxun.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;

/**
 * Notification settings (SettingActivity's sl_msg_set): whether new messages notify, and whether
 * they do so silently; each switch is kept in PlatformConfig.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private CheckBox cb_notify, cb_mute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity_yuntongxun);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.msg_setting);
		center.setVisibility(View.VISIBLE);

		cb_notify = (CheckBox) findViewById(R.id.settings_new_msg_notify);
		cb_mute = (CheckBox) findViewById(R.id.settings_new_msg_mute);
		cb_notify.setChecked(PlatformConfig.getBoolean("flag_new_msg_notify", true));
		cb_mute.setChecked(PlatformConfig.getBoolean("flag_new_msg_mute"));
		cb_notify.setOnCheckedChangeListener(this);
		cb_mute.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.settings_new_msg_notify) {
			PlatformConfig.setValue("flag_new_msg_notify", isChecked);
		} else if (buttonView.getId() == R.id.settings_new_msg_mute) {
			PlatformConfig.setValue("flag_new_msg_mute", isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
		}
	}
}
