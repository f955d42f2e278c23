/*
 * Lets the user request a cash-out of commission to one of their saved accounts, guarded by a
 * verification code requested for the user's stored phone number. Each onStart asks IUserLogic for
 * the account list; the reply fills the ListView, and tapping a row stores its id in account_id
 * and marks it in the adapter. Tapping the code text requests a code and starts a 60-second
 * TimeCount that blocks repeat taps while it runs. Submit checks the selection, the amount and the
 * code before calling takecash. Replies to all three requests arrive in handleStateMessage.
 */
package com.lanrerix.client.ui.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionCashListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 申请兑现
 * 
 *
 */
public class  DistributorCash extends BaseActivity implements View.OnClickListener{
	private IUserLogic mUserLogic;
	private ArrayList<AccountDetail> acountlist;
	/**
	 * Static, so shared by every instance, and passed unchanged to each account list request.
	 */
	public static String apiact ="",weid ="";
	private String account_id,phone;
	/**
	 * coin_num is also written by the TextWatcher, but getText overwrites both fields from the
	 * inputs just before submit.
	 */
	private  String valid_code,coin_num;
	private float cash;
	private DistributionCashListAdapter accountlistadapter;
	private ClearEditText et_valid_code,et_coin_num;
	private Button btn_record;
	private ListView lv_acount_list;
	private TextView tv_getverificode;
	private String rate ;
	
	/**
	 * Length of the countdown and its tick interval in milliseconds: 60 one-second ticks.
	 */
	private static final int TIME_ALL = 60 * 1000;
	private static final int TIME_PER = 1000;
	private TimeCount timer;
	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible again, for example after coming back from the
		// records screen, so the account list reloads; it relies on mUserLogic having been set in
		// initLogics.
		mUserLogic.account(apiact,weid);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_cash);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		et_valid_code = (ClearEditText) findViewById(R.id.et_valid_code);
		et_coin_num= (ClearEditText) findViewById(R.id.et_coin_num);
		center.setText(R.string.cash);
		center.setVisibility(View.VISIBLE);
		View right_ll = findViewById(R.id.right_ll);
		right_ll.setVisibility(View.VISIBLE);
		ImageView	title_right_image = (ImageView) findViewById(R.id.right_image);
		title_right_image.setVisibility(View.GONE);
		btn_record = (Button) findViewById(R.id.save_userinfo_btn);
		btn_record.setVisibility(View.VISIBLE);
		btn_record.setText("兑现记录");
		btn_record.setOnClickListener(this);
		lv_acount_list = (ListView) findViewById(R.id.lv_acount_list);
		tv_getverificode = (TextView) findViewById(R.id.tv_getverificode);
		tv_getverificode.setOnClickListener(this);
		findViewById(R.id.btn_sumbit).setOnClickListener(this);
		
		et_coin_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Fires on every edit, so clearing the field shows this toast and stores "0"; the
				// amount actually sent is read again by getText.
				if(StringUtil.isEmpty(et_coin_num.getText().toString().trim())){
					showToast("申请佣金金额不能为空");
					coin_num = "0";
				}else{
					coin_num = et_coin_num.getText().toString().trim();
				
				}
			}
		});
	

		lv_acount_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// account_id stays set until another row is tapped, even after a later reply
				// rebuilds the list.
				AccountDetail cmodel = acountlist.get(position);
				account_id =cmodel.id;
				accountlistadapter.isCheck(position);
				accountlistadapter.notifyDataSetChanged();

			}
		});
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
		case UserMessage.REQUEST_ACCOUNT_SUCCESS:
		{	
			AccountAllResult userresult = (AccountAllResult)message.obj;
			// rate is taken from any non-null reply, even one that carries no list.
			if (userresult != null) {
			   rate = userresult.phone_fee_scale;
			}
			// The account list is only loaded when a result carrying a list has arrived.
			if (userresult != null && userresult.accountdetailList!=null) {
				initdata(userresult.accountdetailList);
			}
		}
			break;
		case UserMessage.REQUEST_TAKECASH_SUCCESS:
		{	
			CashinfoResult cashresult = (CashinfoResult)message.obj;
			// Code 1 ends the screen after the toast; any other code shows the server's msg and
			// keeps the input for another try.
			if (cashresult.code==1) {
				showToast("申请兑现成功！");
			finish();
			}else{
				showToast(cashresult.msg);
			}
		}
			break;
		case UserMessage.REQUEST_CASHCODE_SUCCESS:
		{	
			SignItem coderesult = (SignItem)message.obj;
			// Only a toast in either case; the countdown was already started in checkCode whatever
			// this result is.
			if (coderesult.code==1) {
				showToast("发送成功");
			}else{
				showToast(coderesult.msg);
			}
		}
			break;
		default:
			break;
		}
	}
	private void initdata(ArrayList<AccountDetail> accountdetailList) {
		// Builds a new list and a new adapter on every reply, replacing whatever the ListView
		// showed before.
		acountlist = new ArrayList<>();
		acountlist.addAll(accountdetailList);
		accountlistadapter=new DistributionCashListAdapter(this, acountlist);
		lv_acount_list.setAdapter(accountlistadapter);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getverificode:
			checkCode();
			break;

		case R.id.btn_sumbit:
			if(isNoNull()){
				getText();
				// The amount is sent as the digit string from the field, the account as the id
				// chosen in the list.
				mUserLogic.takecash(account_id,valid_code,coin_num);
			}
			break;
		case R.id.left_ll:
			finish();
			break;
		case R.id.save_userinfo_btn:
			startActivity(new Intent(this, DistributorCashRecords.class));
			break;
		default:
			break;
		}
	}
	private void checkCode() {
		phone = PlatformConfig.getString("user_phoneno");
		// The code request and the countdown start together, without waiting for the reply.
		mUserLogic.cashcode(phone, "2");
	  timer =new TimeCount(TIME_ALL, TIME_PER);
		timer.start();
	}

	/**
	 * 判断是不是纯数字
	 * @param str
	 * @return
	 */
	public boolean isNumeric(String str){
		// matches needs the whole string to be digits: "120" passes, "12.5" and "-3" fail, and ""
		// passes, which is why isNoNull tests for emptiness before calling this.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false; 
		} 
		return true; 
	}
	
	/** 
	 * 判断各项是否为空 
	 * @return 
	 */
	private  boolean isNoNull() {  boolean flag=false; 
	// Checks run in order and stop at the first failure: account chosen, amount present, code
	// present, amount all digits.
	if(StringUtil.isEmpty(account_id)) {
			showToast("请选择一个帐户");
		} else if(StringUtil.isEmpty(et_coin_num.getText().toString().trim())) {
			showToast("申请佣金金额不能为空");
		} else if(StringUtil.isEmpty(et_valid_code.getText().toString().trim())) {
			showToast("验证码不能为空");
		}	else if(!isNumeric(et_coin_num.getText().toString().trim())) {
			showToast("佣金金额必须为数字，请查证");
		}  else {
			flag=true; 
			}
		return flag;  


	}

	private void getText() {
		valid_code = et_valid_code.getText().toString().trim();
		coin_num = et_coin_num.getText().toString().trim();
	}
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the text and makes it clickable again so another code can be requested.
			tv_getverificode.setText("重新验证");
			tv_getverificode.setClickable(true);
			timer.cancel();
		}
		@Override
		public void onTick(long millisUntilFinished){// 计时过程显示
			tv_getverificode.setClickable(false);
			// Shows whole seconds left, for example 42500 ms left shows "42秒后重发"; each tick also
			// keeps the text unclickable.
			tv_getverificode.setText(millisUntilFinished / 1000 + "秒后重发");

		}
	}
}
