/*
 * Earn-money screen with two entries: a sign-in button that calls mUserLogic.sign(), and a share
 * row that opens ShareListActivity. The sign-in reply arrives later as a message to
 * handleStateMessage, which closes the progress dialog and picks what to show from the result
 * code. initLogics must have set mUserLogic before the first sign-in tap.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.dialog.SigninDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.membership.share.ShareListActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.shop5_sm8834.R;

/**
 * 赚钱
 */
public class EarnMoneyActivity extends BaseActivity implements View.OnClickListener {

	private IUserLogic mUserLogic;

	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_money);
		
		View leftView = findViewById(R.id.left_ll);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(this);
		
		TextView centerText = (TextView)findViewById(R.id.center);
		centerText.setText(R.string.earn_money);
		centerText.setVisibility(View.VISIBLE);

		findViewById(R.id.sign_in).setOnClickListener(this);
		findViewById(R.id.share_layout).setOnClickListener(this);
		findViewById(R.id.sign_in).setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化逻辑层
	 */
	protected  void initLogics() {
		super.initLogics();
		mUserLogic = (IUserLogic) LogicFactory
				.getLogicByClass(IUserLogic.class);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in:
			// The dialog is built once, on the first tap, and reused for later taps.
			if (progressDialog == null) {
				progressDialog = showProgressDialog(R.string.dlg_wating);
			}
			progressDialog.show();
			mUserLogic.sign();
			break;

		case R.id.share_layout:
			Intent intent = new Intent(this, ShareListActivity.class);
			startActivity(intent);
			break;
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected  void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case UserMessage.SIGN_IN_SUCCESS:
			dismissDialog(progressDialog);
			UserAuthResult result = (UserAuthResult) msg.obj;
			// The dialog is built before the result is checked; both callback bodies are empty, so
			// its buttons run nothing from this screen.
			final SigninDialog dialog = new SigninDialog(this,
					new ConfirmDialog.DialogCallBack() {

						@Override
						public void submit() {
						}

						@Override
						public void cancel() {
						}
					});
			// Code 0 shows the dialog only while the activity is not finishing. If the activity is
			// finishing, code 0 fails both tests and falls to the last branch, which shows the
			// error toast. Code 1 shows the sign_ toast.
			if (result.code == 0 && !isFinishing()) {
				dialog.show();
			} else if(result.code == 1){
				showToast(R.string.sign_);
			}else {
				showToast(R.string.sign_error);
			}
			break;
		// The failure path also closes the progress dialog, so it is not left on screen.
		case UserMessage.SIGN_IN_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.sign_error);
			break;
		default:
			break;
		}

	}
}
