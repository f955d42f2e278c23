/*
 * Lets the user pick between two billing modes stored under the PlatformConfig key charging_style,
 * where 1 marks the monthly option and 2 the timed one. onCreate binds the views, marks the stored
 * choice, then opens a confirm dialog that offers to switch. Confirming flips the stored value and
 * posts a message, which handleStateMessage turns into the matching selection marks. Tapping
 * either row also stores its value directly and redraws the marks.
 */
package com.lanrerix.client.ui.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;

/**
 * 类名称：ChargingStyleActivity <br>
 * 描述：计费方式<br>
 */
public class ChargingStyleActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout timer_rl;
	private RelativeLayout mouth_rl;
	private ImageButton timer_choiced;
	private ImageButton mouthly_choiced;

	private LinearLayout left_ll;
	private TextView center_title;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_charging_style);
		initView();
		settingCallStyle();
	    showChargingStyle();
	}

	/**
	 * 设置计费方式选项
	 */
	private void settingCallStyle() {

		// Any stored value other than 1 or 2 marks neither option and keeps the layout's own
		// button backgrounds.
		if (PlatformConfig.getInt("charging_style")==1) {// 选择月租
			settingMouthly();
		} else if (PlatformConfig.getInt("charging_style")==2) {// 选择计时
			settingTimer();
		}
	}

	private void initView() {
		timer_choiced = (ImageButton) findViewById(R.id.timer_choiced);
		mouthly_choiced = (ImageButton) findViewById(R.id.mouth_choiced);
		timer_rl = (RelativeLayout) findViewById(R.id.timer_payment);
		mouth_rl = (RelativeLayout) findViewById(R.id.mouthly_payment);
		left_ll = (LinearLayout) findViewById(R.id.left_ll);

		timer_rl.setOnClickListener(this);
		mouth_rl.setOnClickListener(this);

		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		center_title = (TextView) findViewById(R.id.center);
		center_title.setText(R.string.timer_mouth_charge);
		center_title.setVisibility(View.VISIBLE);

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {

		// 1879048193 and 1879048194 are posted only by the dialog's submit; they redraw the marks
		// after the stored value has already changed.
		case 1879048193:
			this.settingMouthly();
			break;

		case 1879048194:
			this.settingTimer();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timer_payment:
			// clearOption resets both buttons first, so exactly one shows the agree image
			// afterwards.
			clearOption();
			timer_choiced.setBackgroundResource(R.drawable.agree);
			PlatformConfig.setValue("charging_style",2);
			break;
		case R.id.mouthly_payment:
			clearOption();
			mouthly_choiced.setBackgroundResource(R.drawable.agree);
			PlatformConfig.setValue("charging_style",1);
			break;
		case R.id.left_ll:
			finish();
			break;
		}
	}

	private void clearOption() {
		mouthly_choiced.setBackgroundResource(R.drawable.unagree);
		timer_choiced.setBackgroundResource(R.drawable.unagree);
	}

	private void settingMouthly() {

		mouthly_choiced.setBackgroundResource(R.drawable.agree);
		timer_choiced.setBackgroundResource(R.drawable.unagree);
	}

	private void settingTimer() {

		mouthly_choiced.setBackgroundResource(R.drawable.unagree);
		timer_choiced.setBackgroundResource(R.drawable.agree);
	}

	private void showChargingStyle() {
		ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.DialogCallBack() {
			
			@Override
			public void submit() {
				// Flips the stored value: 1 becomes 2 and posts the timed message, while any other
				// value, including 2, becomes 1 and posts the monthly one.
				if (PlatformConfig.getInt("charging_style")==1) {// 选择计时
					PlatformConfig.setValue("charging_style",2);
					sendEmptyMessage(1879048194);
				} else {// 选择月租
					PlatformConfig.setValue("charging_style",1);
					sendEmptyMessage(1879048193);
				}
			}
			
			@Override
			public void cancel() {
			}
		});
		
		// The tip depends on the value stored when the dialog is built, before any submit: a
		// stored 1 shows timer_user and any other value shows mouthly_user.
		if (PlatformConfig.getInt("charging_style")==1) {// 选择计时
			((ConfirmDialog) dialog).setTip(getString(R.string.timer_user));
		} else {// 选择月租
			((ConfirmDialog) dialog).setTip(getString(R.string.mouthly_user));
		}
		((ConfirmDialog) dialog).show();
	}

}
