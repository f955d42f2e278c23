/*
 * Signs in an existing user with phone number and password. checkSubmitLogin validates the fields
 * and the network, shows a progress dialog and calls the user logic's login. The reply arrives in
 * handleStateMessage, which closes the dialog and then either stores the account details in
 * PlatformConfig and opens MainActivity, or maps the error code to a toast. The phone and psw
 * fields carry the submitted values from the click to that reply, so they always reflect the last
 * submission.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.NetworkUtil;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText et_phone,et_psw;
	private Dialog progressDialog;
	private IUserLogic mUserLogic;
	private IContactLogic contactLogic;
	/**
	 * Set by checkSubmitLogin and read when the login reply arrives, so they can be saved with the
	 * account.
	 */
	String phone,psw;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		View leftLL=findViewById(R.id.left_ll);
        leftLL.setVisibility(View.VISIBLE);
        leftLL.setOnClickListener(this);      
        TextView commonTitle=(TextView)findViewById(R.id.center);
        commonTitle.setText(R.string.old_login);
        commonTitle.setVisibility(View.VISIBLE);  
		findViewById(R.id.user_login_btn).setOnClickListener(this);
		findViewById(R.id.user_forget_passsword).setOnClickListener(this);
		et_phone = (ClearEditText) findViewById(R.id.user_login_phonestr);
		et_psw = (ClearEditText) findViewById(R.id.user_login_pwd);
	}
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		UserAuthResult rt;
		switch(message.what){
			// login answered
			case UserMessage.LOGIN_SUCCESS:
				dismissDialog(progressDialog);
				UserAuthResult result = (UserAuthResult) message.obj;
				// Only code 1 counts as signed in; with any other code the server message is shown
				// and the user stays on this screen.
				if(result.code == 1){
					contactLogic.PostLine();
					// Saves weid, the account and the submitted phone and password. LogoActivity
					// reads user_phoneno and user_password on the next launch to decide between
					// MainActivity and the choose screen.
					PlatformConfig.setValue("wedid",result.weid);
					PlatformConfig.setValue("user_account", result.account);
					PlatformConfig.setValue("user_phoneno", phone);
					PlatformConfig.setValue("user_password", psw);
					dismissDialog(progressDialog);
					startActivity(new Intent(this,MainActivity.class));
					finish();
					break;
				}else{
					showToast(result.msg);
				}
				break;
			// A first-time login is reported to the user as an unregistered account.
			case UserMessage.LOGIN_SUCCESS_FRIST:
				dismissDialog(progressDialog);
				showToast(R.string.login_not_reg);
				break;
			case UserMessage.LOGIN_ERROR:
				dismissDialog(progressDialog);
				if(message.obj!=null){
					rt = (UserAuthResult)message.obj;
					// Code -1 shows the wrong-password message and -3 the not-registered message.
					// Code -2, any other code, or a missing payload falls back to the generic
					// login error.
					if(rt.code == -1){
						showToast(R.string.login_pswerror);
					}else if(rt.code == -2){
						showToast(R.string.login_error);
					}else if(rt.code == -3){
						showToast(R.string.login_not_reg);
					}else{
						showToast(R.string.login_error);
					}
				}else
					showToast(R.string.login_error);
			    break;
		}
	}
	@Override
	protected void initLogics() {
		super.initLogics();
    	mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    	contactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_login_btn:
				checkSubmitLogin();
				break;
			case R.id.left_ll:
				finish();// 回退
				break;
			case R.id.user_forget_passsword:
				startActivity(new Intent(this,FindPswActivity.class));
				break;
		}
	}

	/**
	 * Returns true only when the phone passes PhoneUtil.isMobileNumber and the password is
	 * non-empty. The first failing check shows its toast and the remaining checks are skipped.
	 */
	private boolean checkUser4Pwd(String phone, String psw) {
		boolean ret=false;
		if (!PhoneUtil.isMobileNumber(phone)) {
			this.showToast(R.string.phone_illegal);
		} else if (StringUtil.isNullOrEmpty(psw)) {
			this.showToast(R.string.psw_illegal);
		} else {
			ret=true;
		}
		return ret;
	}
	private void checkSubmitLogin(){
		phone = et_phone.getText().toString().trim();
		// The password is not trimmed, so surrounding spaces stay part of it, unlike the phone
		// number.
		psw = et_psw.getEditableText().toString();
		Log.i("tag",phone);
		if (checkUser4Pwd(phone, psw)) {
			// The network check runs after field validation, so invalid fields are reported even
			// when offline. When offline, no progress dialog is shown and no login is sent.
			if (!NetworkUtil.checkNetwork(this)) {
				this.showToast(R.string.net_error);
				return;
			} else {
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
				mUserLogic.login(phone,psw);
			}
		}
	}
}
