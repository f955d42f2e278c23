/*
 * Lets the user enter a bank card number, an account holder name and a bank name, and save them as
 * a new payout account or as changes to an existing one. The static type field picks the mode
 * ("add" or "edit"). In edit mode the static model supplies the values shown and the id sent back,
 * so both must be set before onCreate runs. Saving validates the three fields, copies them into
 * the static fields and sends addoreditaccount through IUserLogic. The reply arrives in
 * handleStateMessage, which closes the screen on code 1.
 */
package com.lanrerix.client.ui.distribution;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.AccountResult;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 添加银行卡
 * 
 *
 */
public class  DistributorAccountBank extends BaseActivity implements View.OnClickListener{
	private ClearEditText et_bankacount_new,et_bankacount_name,et_bank_name;
	private IUserLogic mUserLogic;
	/**
	 * Read with equals in onCreate and onClick, so a null value throws NullPointerException; only
	 * "add" and "edit" lead to a request.
	 */
	public static String	type;
	public static String bankacount_no,realname,bank_name;
	public static	AccountDetail model;
	public String ID ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_acountofbank);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.bank);
		center.setVisibility(View.VISIBLE);
		et_bankacount_new = (ClearEditText) findViewById(R.id.et_bankacount_new);
		et_bankacount_name = (ClearEditText) findViewById(R.id.et_bankacount_name);
		et_bank_name = (ClearEditText) findViewById(R.id.et_bank_name);
	  findViewById(R.id.btn_save).setOnClickListener(this);
	  // In edit mode model must be non-null; ID keeps its id so the later "update" call targets
	  // the same account.
	  if(type.equals("edit")){
		 et_bankacount_new.setText(model.account_no);
				 et_bankacount_name.setText(model.realname);
				 et_bank_name.setText(model.account_name);
				 ID = model.id;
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
		case UserMessage.REQUEST_ADDOREDITACCOUNT_SUCCESS:
		{
			AccountResult account = 	(AccountResult) message.obj;
			// Any code other than 1 keeps the screen open and shows the server's msg instead.
			if (account.code == 1) {
				showToast("成功");
				finish();
			}else{
			 showToast(account.msg);
			}
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.left_ll:
			finish();
			break;

		case R.id.btn_save:
			if(isNoNull()){
				// Runs only after validation passes, so the static fields hold the last valid
				// input and not partial text.
				getText();
			if(type.equals("add")){
				
				// Add mode sends "post" with an empty id. The bank name and the holder name are
				// Base64 of their bytes in the platform default charset, passed in that order,
				// while the card number is sent as plain text.
				mUserLogic.addoreditaccount("post", "1", "", bankacount_no, Base64_change.encode(bank_name.getBytes()), Base64_change.encode(realname.getBytes()), DistributorAccount.apiact, DistributorAccount.weid);

			}else if(type.equals("edit")){
				
				mUserLogic.addoreditaccount("update", "1", ID, bankacount_no, Base64_change.encode(bank_name.getBytes()), Base64_change.encode(realname.getBytes()), DistributorAccount.apiact, DistributorAccount.weid);
		
				}
			}

			break;
		default:
			break;
		}
	}
	/** 
	 * 判断各项是否为空 
	 * @return 
	 */
	private  boolean isNoNull() {  boolean flag=false; 
	
		// Checks run in order and stop at the first failure, so only one toast shows. The card
		// number must have at least 15 characters after trimming, so "12345678901234" (14) is
		// rejected.
		if(StringUtil.isEmpty(et_bankacount_new.getText().toString().trim())) {
			showToast("银行卡号不能为空");
		}	else if(et_bankacount_new.getText().toString().trim().length() < 15 ){
			showToast("银行卡号不正确");
		} else if(StringUtil.isEmpty(et_bankacount_name.getText().toString().trim())) {
			showToast("开户名不能为空");
		}  else if(StringUtil.isEmpty(et_bank_name.getText().toString().trim())) {
			showToast("开户行不能为空");
		} else {
			flag=true; 
			}
		return flag;  


	}
	private void getText() {
		bankacount_no = et_bankacount_new.getText().toString().trim();
		realname =  et_bankacount_name.getText().toString().trim();
		 bank_name = et_bank_name.getText().toString().trim();
}
	
}
