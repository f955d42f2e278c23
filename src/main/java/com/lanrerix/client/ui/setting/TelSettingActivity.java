/*
 * Telephony settings screen. Four checkboxes mirror boolean PlatformConfig flags and write them
 * back when toggled. The area-code row opens QuHaoSettingActivity. A call-style row, shown only
 * when a SIP account and SIP IP are stored, opens a single-choice dialog. That dialog stores 1
 * (call back), 2 (direct) or 3 (smart) under "flag_call_direct_or_back" and updates the label.
 */
package com.lanrerix.client.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class TelSettingActivity extends BaseActivity implements
		OnCheckedChangeListener, OnClickListener {
	private CheckBox cb_hide, cb_dial, cb_auto, cb_call_sound;
	private View callTypeView;
	private TextView center;
	private TextView call_text;
	private View quhao_setting;
	/**
	 * Labels in the order of the stored values, so list index = stored value − 1. Built only when
	 * the call-style row is enabled, and null otherwise.
	 */
	private String[] callTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telsetting);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.setting_tel));

		cb_hide = (CheckBox) findViewById(R.id.tel_hide);
		cb_dial = (CheckBox) findViewById(R.id.tel_dial);
		cb_auto = (CheckBox) findViewById(R.id.auto_answer);
		cb_call_sound = (CheckBox) findViewById(R.id.call_sound);
		callTypeView = findViewById(R.id.rl_call_style);
		// Hidden by default; the SIP check below is the only place that shows it and gives it a
		// click listener.
		callTypeView.setVisibility(View.GONE);
		quhao_setting = findViewById(R.id.rl_quhao_setting);
		quhao_setting.setOnClickListener(this);
		// Checked state is loaded before the listeners are attached, so this initial setChecked
		// does not write the values back to PlatformConfig.
		cb_auto.setChecked(PlatformConfig.getBoolean("flag_auto_answer"));
		cb_hide.setChecked(PlatformConfig.getBoolean("flag_hide_call_number"));
		cb_dial.setChecked(PlatformConfig.getBoolean("flag_system_keyboard"));
		cb_call_sound.setChecked(PlatformConfig.getBoolean("flag_dial_tone"));
		cb_hide.setOnCheckedChangeListener(this);
		cb_dial.setOnCheckedChangeListener(this);
		cb_auto.setOnCheckedChangeListener(this);
		cb_call_sound.setOnCheckedChangeListener(this);
		call_text = (TextView) findViewById(R.id.call_style);
		// Any stored value other than 1, 2 or 3 leaves the label text from the layout untouched.
		if (PlatformConfig.getInt("flag_call_direct_or_back") == 1) { // 回拨
			call_text.setText(R.string.choose_call_back);
		} else if (PlatformConfig.getInt("flag_call_direct_or_back") == 2) { // 直拨
			call_text.setText(R.string.choose_call);
		} else if (PlatformConfig.getInt("flag_call_direct_or_back") == 3) { // 智能拨打
			call_text.setText(R.string.choose_call_zhineng);
		}
		if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sip_account")) && !StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sip_ip"))) {
			callTypeView.setVisibility(View.VISIBLE);
			callTypes = new String[] {
					getString(R.string.choose_call_back),
					getString(R.string.choose_call),
					getString(R.string.choose_call_zhineng) };
			callTypeView.setOnClickListener(this);
		}
		findViewById(R.id.rl_tel_dial).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each checkbox writes only its own flag key, the same key that onCreate read it from.
		if (buttonView.getId() == R.id.tel_hide) {
			PlatformConfig.setValue("flag_hide_call_number", isChecked);
		} else if (buttonView.getId() == R.id.tel_dial) {
			PlatformConfig.setValue("flag_system_keyboard", isChecked);
		} else if (buttonView.getId() == R.id.auto_answer) {
			PlatformConfig.setValue("flag_auto_answer", isChecked);
		} else if (buttonView.getId() == R.id.call_sound) {
			PlatformConfig.setValue("flag_dial_tone", isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		// Reachable only when the SIP check in onCreate attached the listener, so callTypes is set
		// by then.
		case R.id.rl_call_style:
			showCallTypeDialog();
			break;
		case R.id.rl_quhao_setting:
			startActivity(new Intent(this, QuHaoSettingActivity.class));
			break;
		}

	}

	private void showCallTypeDialog() {
		AlertDialog ad = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.choose_call_style))
				.setSingleChoiceItems(callTypes,
						PlatformConfig.getInt("flag_call_direct_or_back") - 1,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Maps the chosen index back to the stored value (index + 1) and
								// updates the label to match. The dialog is then closed after any
								// choice.
								if (which == 0) {
									PlatformConfig.setValue("flag_call_direct_or_back", 1);
									call_text
											.setText(R.string.choose_call_back);
								} else if (which == 1) {
									PlatformConfig.setValue("flag_call_direct_or_back", 2);
									call_text.setText(R.string.choose_call);
								} else if(which ==2){
									PlatformConfig.setValue("flag_call_direct_or_back", 3);
									call_text.setText(R.string.choose_call_zhineng);
								}
								dialog.dismiss();
							}
						}).create();
		ad.show();
	}

}
