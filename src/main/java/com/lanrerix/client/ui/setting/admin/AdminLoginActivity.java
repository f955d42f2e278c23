/*
 * Admin login screen that reads an account and password and asks the user logic to verify them.
 * onClick checks the input and sends the request behind a progress dialog. handleStateMessage
 * receives the outcome and closes the dialog. On success it stores the credentials in ClientConfig
 * and moves to AdminAddADActivity; otherwise it shows a message chosen by the reply's code.
 */
package com.lanrerix.client.ui.setting.admin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.admin.date.AdminInfo;
import com.lanrerix.shop5_sm8834.R;

public class AdminLoginActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private TextView title;
	private TextView left;
	private EditText account, password;
	/**
	 * 网络请求控制提示框
	 */
	private Dialog progressDialog;// 网络请求控制提示框
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_login);
		LinearLayout left = (LinearLayout) findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.center);
		title.setVisibility(View.VISIBLE);
		// The field left is the title bar's TextView. It is separate from the local LinearLayout
		// named left above, whose view gets the back listener.
		this.left = (TextView) findViewById(R.id.left);
		this.left.setVisibility(View.VISIBLE);

		account = (EditText) findViewById(R.id.account_no);
		password = (EditText) findViewById(R.id.account_pw);

		title.setText(R.string.setting_admin);
		findViewById(R.id.left_ll).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	/**
	 * Hold the trimmed input from the last submit until the login reply arrives, so only
	 * credentials the server accepted are saved. A second submit before the reply overwrites them.
	 */
	String number = "", pwd = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:

			number = account.getText().toString().trim();
			pwd = password.getText().toString().trim();

			// The input is trimmed, so whitespace-only text counts as empty. The account is
			// checked first, so when both are empty only the account message shows.
			if (number == null || number.length() <= 0) {
				showToast(R.string.admin_account_error);
				break;
			}
			if (pwd == null || pwd.length() <= 0) {
				showToast(R.string.admin_psw_error);
				break;
			}
			// Dismissed by both the success and the error login reply.
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.Admin(number, pwd);

			break;
		case R.id.left_ll:
			finish();
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case UserMessage.ADMIN_LOGIN_SUCCESS:
			dismissDialog(progressDialog);
			// The credentials are written to ClientConfig only here, after a successful reply.
			ClientConfig.AdminAccount = number;
			ClientConfig.AdminPassword = pwd;

			startActivity(new Intent(AdminLoginActivity.this,
					AdminAddADActivity.class));
			// finish removes the login screen from the back stack, so pressing back in the admin
			// menu does not return to it.
			finish();

			break;
		case UserMessage.ADMIN_LOGIN_ERROR:
			dismissDialog(progressDialog);
			if (message.obj != null) {
				AdminInfo rt = (AdminInfo) message.obj;
				// Code -1 shows login_error, -2 shows login_exist and -5 shows login_cant. Any
				// other code shows no message, while a null obj falls back to login_error.
				if (rt.code == -1) {
					showToast(R.string.login_error);
				} else if (rt.code == -2) {
					showToast(R.string.login_exist);
				} else if (rt.code == -5) {
					showToast(R.string.login_cant);
				}
			} else {
				showToast(R.string.login_error);
			}
			break;
		}
	}

}
