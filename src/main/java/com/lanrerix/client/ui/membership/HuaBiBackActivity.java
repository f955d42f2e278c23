/*
 * Runs one of two cash-out forms, chosen by the static type field. When type is "wechats_takecash"
 * the coin form is shown and records use apitype "1"; otherwise the balance withdrawal form is
 * shown with apitype "2". onResume asks IUserLogic for the payout configuration, and
 * handleStateMessage copies its non-empty values over the fee fields and fills the account list.
 * Text watchers preview converted amounts and fees as the user types. To submit, the user must
 * pick an account and pass isNoNull; getText then gathers the inputs for requestGoldSubmit, and
 * the code link sends a code and starts a 60-second resend countdown.
 */
package com.lanrerix.client.ui.membership;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionCashListAdapter;
import com.lanrerix.client.ui.distribution.DistributorCashRecords;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;
import com.lanrerix.platform.request.distribution.data.GoldBackConfig;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuaBiBackActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_cash_servicecharge, tv_moneychanging, tv_servicecharge;
	private TimeCount timer;
	/**
	 * Resend countdown runs 60,000 ms in total and ticks every 1,000 ms; onTick shows the time
	 * left in whole seconds.
	 */
	private static final int TIME_ALL = 1000 * 60;
	private static final int TIME_PER = 1000;
	private TextView tv_getverificode;
	private Button btn_record;
	/**
	 * Static, so callers set it before starting the activity. onSaveInstanceState stores it, and
	 * onCreate restores it only when the static is null. Later branches call type.equals, so it
	 * must be non-null by then.
	 */
	public static String type;// wechats_takecash：话币退还，否则余额提现
	private ClearEditText et_valid_code, et_coin_num, et_cash_num;// 验证码,话币
	/**
	 * getText fills these for submission. In withdrawal mode coin_num also carries the cash
	 * amount, and the watchers set it to "0" when a field is cleared.
	 */
	private String valid_code, coin_num, cash_num;// 验证码输入,话币
	/**
	 * apitype is handed to DistributorCashRecords when the records screen opens. account_id is set
	 * by tapping a list row and must be non-empty to submit.
	 */
	private String apitype, phone, account_id;/* 分销页面类型标识 */

	/* 金币返现模块 */
	private ListView lv_acount_list;
	private IUserLogic mUserLogic;

	private LinearLayout ll_cash_withdrawals, ll_cash_huabiback;
	/**
	 * Defaults of "1" give the coin preview valid numbers to divide and multiply by before the
	 * configuration arrives. Server values replace them only when non-empty.
	 */
	public String phone_fee_scale = "1";/* 手机话费基础值 */
	public String phone_fee_percentFee = "1";/* 手机话费手续费 */
	public String phone_fee_min, phone_fee;/* 手机话费最低值,充值面值数组 */
	public String max_takecash_phonefee;/* 单笔上限 */
	/**
	 * Stays null until the configuration provides it; until then the cash fee preview is not
	 * updated.
	 */
	private String money_balance_scale;/* 余额账户手续费 */
	public String takecash_fee; /* 现金提现手续费百分比 */
	private float cash;/* 现金提现额度 */
	private String rate;/* 现金提现手续费率 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private ArrayList<AccountDetail> acountlist;
	private DistributionCashListAdapter accountlistadapter;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the records screen fetches the configuration
		// again and rebuilds the account list.
		mUserLogic.requestGoldBackConfig(type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (type == null && savedInstanceState != null)
			type = savedInstanceState.getString("type");

		setContentView(R.layout.activity_huabibackactivity);

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		et_valid_code = (ClearEditText) findViewById(R.id.et_valid_code);
		et_coin_num = (ClearEditText) findViewById(R.id.et_coin_num);

		center.setVisibility(View.VISIBLE);
		View right_ll = findViewById(R.id.right_ll);
		right_ll.setVisibility(View.VISIBLE);
		ImageView ig_product_detail = (ImageView) findViewById(R.id.right_image);
		ig_product_detail.setVisibility(View.GONE);

		btn_record = (Button) findViewById(R.id.save_userinfo_btn);
		btn_record.setVisibility(View.VISIBLE);
		btn_record.setOnClickListener(this);

		ll_cash_withdrawals = (LinearLayout) findViewById(R.id.ll_cash_withdrawals);
		ll_cash_huabiback = (LinearLayout) findViewById(R.id.ll_cash_huabiback);
		et_cash_num = (ClearEditText) findViewById(R.id.et_cash_num);
		tv_cash_servicecharge = (TextView) findViewById(R.id.tv_cash_servicecharge);
		tv_moneychanging = (TextView) findViewById(R.id.tv_moneychanging);
		tv_servicecharge = (TextView) findViewById(R.id.tv_servicecharge);

		lv_acount_list = (ListView) findViewById(R.id.lv_acount_list);
		tv_getverificode = (TextView) findViewById(R.id.tv_getverificode);
		tv_getverificode.setOnClickListener(this);
		findViewById(R.id.btn_sumbit).setOnClickListener(this);

		et_coin_num.addTextChangedListener(new TextWatcher() {
			// 监听文本框改变了字段
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (StringUtil.isEmpty(et_coin_num.getText().toString().trim()))
					coin_num = "0";
				else {
					coin_num = et_coin_num.getText().toString().trim();
					// Converted amount = coins / phone_fee_scale, and fee = amount ×
					// phone_fee_percentFee / 100, both shown with two decimals. With the defaults,
					// 2000 coins give 2000.00 and a fee of 20.00; with a scale of 100 they give
					// 20.00 and a fee of 0.20.
					Double jine = StringUtil.div(
							Double.valueOf(coin_num),
							Double.valueOf(phone_fee_scale));
					tv_moneychanging.setText("转换金额：" + df.format(jine) + "元");

					tv_servicecharge
							.setText("手续费："
									+ df.format(StringUtil.mul(
											Double.valueOf(jine),
											Double.valueOf(phone_fee_percentFee))
											/ 100) + "元");
				}
			}
		});

		et_cash_num.addTextChangedListener(new TextWatcher() {
			// 监听文本框改变了字段
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (StringUtil.isEmpty(et_cash_num.getText().toString().trim()))
					cash_num = "0";
				else {
					cash_num = et_cash_num.getText().toString().trim();

					// Fee = amount × money_balance_scale / 100; an amount of 500 at a scale of 2
					// shows 10.00.
					if (!StringUtil.isEmpty(money_balance_scale))
					tv_cash_servicecharge
							.setText("手续费："
									+ df.format(StringUtil.mul(
											Double.valueOf(cash_num),
											Double.valueOf(money_balance_scale))
											/ 100) + "元");
				}
			}
		});

		lv_acount_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps the tapped account's id for submission, and has the adapter mark that row
				// as checked before redrawing.
				AccountDetail cmodel = acountlist.get(position);
				account_id = cmodel.id;

				accountlistadapter.isCheck(position);
				accountlistadapter.notifyDataSetChanged();
			}
		});

		// Sets the visible form, the title, the record-button text and the apitype passed to the
		// records screen.
		if (type.equals("wechats_takecash")) {
			center.setText("话币退还");
			btn_record.setText("退还记录");

			ll_cash_withdrawals.setVisibility(View.GONE);
			ll_cash_huabiback.setVisibility(View.VISIBLE);
			apitype = "1";

		} else {
			center.setText("余额提现");

			btn_record.setText("提现记录");

			ll_cash_withdrawals.setVisibility(View.VISIBLE);
			ll_cash_huabiback.setVisibility(View.GONE);

			apitype = "2";

		}

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("type", type);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case UserMessage.REQUEST_ACCOUNT_SUCCESS:// 余额列表
			AccountAllResult obj = (AccountAllResult) message.obj;
			break;
		case UserMessage.REQUEST_TAKECASH_SUCCESS:// 话币提交返回
			CashinfoResult cashresult = (CashinfoResult) message.obj;
			// A code of 1 means the request was accepted, so the user is told and the screen
			// closes; otherwise the server's msg is shown.
			if (cashresult.code == 1) {
				showToast("申请兑现成功！");
				finish();
			} else {
				showToast(cashresult.msg);
			}
			break;
		case UserMessage.REQUEST_CASHCODE_SUCCESS:// 发送验证码
			SignItem coderesult = (SignItem) message.obj;
			if (coderesult.code == 1) {
				showToast("发送成功");
			} else {
				showToast(coderesult.msg);
			}
			break;

		case UserMessage.REQUEST_GOLDBACKCONFIG_SUCCESS:
			GoldBackConfig config = (GoldBackConfig) message.obj;
			// The configuration is applied only when its code is 1. Each string field overwrites
			// the current value only when non-empty, so earlier or default values survive blanks.
			if (config.code == 1) {
				if (config.accountdetailList != null)
					initdata(config.accountdetailList);
				if (!StringUtil.isEmpty(config.phone_fee_scale))
					phone_fee_scale = config.phone_fee_scale;
				if (!StringUtil.isEmpty(config.phone_fee_percentFee))
					phone_fee_percentFee = config.phone_fee_percentFee;

				if (!StringUtil.isEmpty(config.phone_fee_min))
					phone_fee_min = config.phone_fee_min;

				if (!StringUtil.isEmpty(config.phone_fee))
					phone_fee = config.phone_fee;

				if (!StringUtil.isEmpty(config.max_takecash_phonefee))
					max_takecash_phonefee = config.max_takecash_phonefee;

				if (!StringUtil.isEmpty(config.takecash_fee))
					takecash_fee = config.takecash_fee;

				if (!StringUtil.isEmpty(config.money_balance_scale))
					money_balance_scale = config.money_balance_scale;
			}

			break;
		}
	}

	private void initdata(ArrayList<AccountDetail> accountdetailList) {

		acountlist = new ArrayList<AccountDetail>();

		acountlist.addAll(accountdetailList);
		accountlistadapter = new DistributionCashListAdapter(this, acountlist);

		lv_acount_list.setAdapter(accountlistadapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getverificode:
			checkCode();
			break;
		case R.id.btn_sumbit:
			// Validation reads the live field text, then getText copies the values. The submitted
			// coin_num is the coin field in coin mode and the cash field otherwise.
			if (isNoNull()) {
				getText();

				mUserLogic.requestGoldSubmit(type, coin_num, account_id,
						valid_code);
			}
			break;
		case R.id.left_ll:
			finish();
			break;
		case R.id.save_userinfo_btn:// 话币退还列表
			// The records type goes through a static field on DistributorCashRecords, not the
			// intent, and is set just before the screen starts.
			DistributorCashRecords.aiptype = apitype;
			startActivity(new Intent(HuaBiBackActivity.this,
					DistributorCashRecords.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码并开始倒计时
	 * 
	 */
	private void checkCode() {// 验证码是api 2
		phone = PlatformConfig.getString("user_phoneno");
		// Sends a code request for the stored phone number with the fixed argument "2", and starts
		// the countdown at once without waiting for the reply.
		mUserLogic.cashcode(phone, "2");

		timer = new TimeCount(TIME_ALL, TIME_PER);
		timer.start();
	}

	// 判断是否是数字
	public boolean isNumeric(String str) {
		// Matches digits only, so decimals and signs fail, while an empty string matches "[0-9]*"
		// and passes.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (isNum.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: account chosen, then amount,
	 * then code, then digits only.
	 */
	private boolean isNoNull() {

		if (StringUtil.isEmpty(account_id)) {
			showToast("请选择一个帐户");
			return false;
		}

		if (type.equals("wechats_takecash")) {
			if (StringUtil.isEmpty(et_coin_num.getText().toString().trim())) {
				showToast("申请佣金金额不能为空");
				return false;
			} else {
				// The coin amount must be between 1000 and 20000 inclusive; 999 and 20001 are
				// rejected.
				if ((Double.valueOf(et_coin_num.getText().toString().trim())) - 1000 < 0) {
					showToast("话币提现额度不能低于1000");
					return false;
				}
				if ((Double.valueOf(et_coin_num.getText().toString().trim()))
						- 20000 > 0) {
					showToast("单笔提现额度不能大于20000");
					return false;
				}
			}
			if (StringUtil.isEmpty(et_valid_code.getText().toString().trim())) {
				showToast("验证码不能为空");
				return false;
			}

			// Also checks the cash field, which is hidden in this mode; if left empty it matches
			// the digit pattern and does not block submission.
			if ((!isNumeric(et_coin_num.getText().toString().trim()))
					|| (!isNumeric(et_cash_num.getText().toString().trim()))) {
				showToast("佣金金额必须为数字，请查证");
				return false;
			}
		} else {
			if (StringUtil.isEmpty(et_cash_num.getText().toString().trim())) {
				showToast("提现金额不能为空");
				return false;
			}

			if (StringUtil.isEmpty(et_valid_code.getText().toString().trim())) {
				showToast("验证码不能为空");
				return false;
			}

			if (!isNumeric(et_cash_num.getText().toString().trim())) {
				showToast("提现金额必须为数字，请查证");
				return false;
			}
		}

		return true;
	}

	private void getText() {
		valid_code = et_valid_code.getText().toString().trim();
		// In withdrawal mode coin_num holds the cash amount, so requestGoldSubmit receives the
		// amount that matches the mode.
		coin_num = (type.equals("wechats_takecash") ? et_coin_num : et_cash_num).getText().toString().trim();
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_getverificode.setText("重新验证");
			tv_getverificode.setClickable(true);
			timer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick keeps the link unclickable, so no second code request or timer starts
			// during the countdown.
			tv_getverificode.setClickable(false);
			tv_getverificode.setText(millisUntilFinished / 1000 + "秒后重发");
		}

	}

}
