/*
 * Lets a user change the login password by entering a phone number, the old password and the new
 * password. checkAndSubmit checks the fields in order and stops with a toast at the first problem.
 * Otherwise it shows a progress dialog and calls IUserLogic.changePassword. handleStateMessage
 * closes the dialog on every message and reports the outcome. The underlined link opens
 * FindPswActivity.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.login.FindPswActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class ChangePswActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText et_old;
	private ClearEditText et_new;
	private ClearEditText et_login_phone;
	/**
	 * Written by checkAndSubmit on each submit attempt; nothing else in this class reads it.
	 */
	String psw_new;

	private TextView find_pwd;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psw);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_change_psw);
		center.setVisibility(View.VISIBLE);
		find_pwd = (TextView) findViewById(R.id.find_txt);
		// Paint.setFlags replaces the whole flag set, so this link's paint keeps only the
		// underline flag.
		find_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		et_old = (ClearEditText) findViewById(R.id.password_old);
		et_new = (ClearEditText) findViewById(R.id.password_new);
		et_login_phone = (ClearEditText) findViewById(R.id.changepsw_phone);

		findViewById(R.id.find_txt).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		// Runs before the switch, so any state message, including ones not handled below, closes
		// the dialog.
		dismissDialog(progressDialog);
		switch (msg.what) {
		case UserMessage.CHANGE_PSW_SUCCESS:
			dismissDialog(progressDialog);

			UserAuthResult rt = (UserAuthResult) msg.obj;
			// A code of 1 shows a fixed success text. Any other code shows the server's msg.
			if (rt.code==1) {
				showToast("密码修改成功");
			}else{
				showToast(rt.msg);
			}

			break;
		// A separate success message that shows a resource string and reads no result object.
		case UserMessage.CHANGE_SHOP_PSW_SUCCESS:
			showToast(R.string.password_change_success);

			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			checkAndSubmit();
			break;
		case R.id.find_txt:
			startActivity(new Intent(this, FindPswActivity.class));
			break;
		case R.id.left_ll:
			finish();

			break;
		default:
			break;
		}
	}

	private void checkAndSubmit() {
		String psw_old = et_old.getEditableText().toString();
		psw_new = et_new.getEditableText().toString();
		String phone = et_login_phone.getEditableText().toString();
		/**
		 * 检验手机号码
		 */
		if (StringUtil.isNullOrEmpty(phone)) {
			showToast(R.string.phone_hint);
			return;
		}
		if (!PhoneUtil.isMobileNumber(phone)) {
			showToast(R.string.phone_illegal);
			return;
		}
		if (StringUtil.isNullOrEmpty(psw_old)) {

			showToast(R.string.password_invalid);
			return;
		}
		// Both passwords only need to be non-empty; no length or match rule is applied before
		// sending.
		if (StringUtil.isNullOrEmpty(psw_new)) {

			showToast(R.string.password_invalid);
			return;
		}

		this.progressDialog = showProgressDialog(R.string.dlg_wating);
		this.progressDialog.show();

		mUserLogic.changePassword(phone, psw_old, psw_new);

	}

}
