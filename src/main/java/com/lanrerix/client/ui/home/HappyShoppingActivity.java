package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrera.pay.plugin.UmfPayment;
import com.evrera.pay.sdk.UmfRequest;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.mine.data.WodaChargeResult;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 到店付款: pays the merchant whose weid the caller sets before starting. The merchant's
 * discount (折, e.g. 9.5 = 95%) applies to the amount less the part without discount; the
 * server's order comes back with the pay data, which goes to UmfPayment.
 */
public class HappyShoppingActivity extends BaseActivity implements View.OnClickListener {

	public static String weid;
	private TextView tv_shop_name, tv_discount, tv_pay_money;
	private ClearEditText et_amount, et_no_discount, et_remark;
	private RadioGroup rg_paytype;
	private IMarketLogic marketLogic;
	private Dialog progressDialog;
	private String discount;
	/** 付款方式: 1 支付宝, 2 微信 */
	private int paytypeid = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_happyshopping);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.s2_happy_shopping);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_discount = (TextView) findViewById(R.id.tv_discount);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		et_amount = (ClearEditText) findViewById(R.id.et_amount);
		et_no_discount = (ClearEditText) findViewById(R.id.et_no_discount);
		et_remark = (ClearEditText) findViewById(R.id.et_remark);
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv_pay_money.setText(getString(R.string.s2_pay_money) + payMoney());
			}
		};
		et_amount.addTextChangedListener(watcher);
		et_no_discount.addTextChangedListener(watcher);
		rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
		rg_paytype.check(R.id.rb_alipay);
		rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				paytypeid = checkedId == R.id.rb_weixin ? 2 : 1;
			}
		});
		findViewById(R.id.tv_submit).setOnClickListener(this);
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		marketLogic.requestPayDiscounts(weid);
	}

	private static float parse(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 实付金额 = (消费金额 - 不参与优惠金额) x 折扣/10 + 不参与优惠金额; no discount (or none
	 * between 0 and 10) pays the amount as it is.
	 */
	String payMoney() {
		float amount = parse(et_amount.getText().toString());
		float no_discount = Math.min(parse(et_no_discount.getText().toString()), amount);
		float rate = discount == null ? 0 : parse(discount);
		float money = amount;
		if (rate > 0 && rate < 10) {
			money = (amount - no_discount) * rate / 10 + no_discount;
		}
		return String.format("%.2f", money);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_PAYDISCOUNT_SUCCESS:
			dismissDialog(progressDialog);
			WodaChargeResult shop = (WodaChargeResult) msg.obj;
			if (shop.code == 1) {
				discount = shop.discount;
				tv_shop_name.setText(shop.name);
				if (!StringUtil.isEmpty(discount)) {
					tv_discount.setText(discount + "折");
				}
			} else {
				showMsg(shop.msg);
			}
			break;
		case MarketMessage.REQUEST_PAYDISCOUNT_ERROR:
			dismissDialog(progressDialog);
			WodaChargeResult error = (WodaChargeResult) msg.obj;
			showMsg(error == null ? null : error.msg);
			break;
		case MarketMessage.REQUEST_HAPPYSHOPPINGPAY_SUCCESS:
			dismissDialog(progressDialog);
			HappyShoppingPayItem order = (HappyShoppingPayItem) msg.obj;
			if (order.code == 1) {
				pay(this, order, paytypeid);
			} else {
				showMsg(order.msg);
			}
			break;
		case MarketMessage.REQUEST_HAPPYSHOPPINGPAY_ERROR:
			dismissDialog(progressDialog);
			HappyShoppingPayItem failed = (HappyShoppingPayItem) msg.obj;
			showMsg(failed == null ? null : failed.msg);
			break;
		}
	}

	/**
	 * Hands the order the server made to the pay plug-in (as SubmitOrdersActivity does); the
	 * result comes back in onActivityResult.
	 */
	static void pay(BaseActivity activity, HappyShoppingPayItem order, int paytypeid) {
		UmfRequest request = new UmfRequest();
		request.merId = order.mer_id;
		request.merCustId = order.merCustId;
		request.amount = order.total;
		request.tradeNo = order.trade_no;
		request.sign = order.app_sdk_sign;
		request.channel = paytypeid == 2 ? "wx" : "alipay";
		UmfPayment.pay(activity, request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == UmfPayment.REQUEST_CODE && data != null) {
			showMsg(data.getStringExtra("msg"));
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	/**
	 * The server's message, or a general one when the reply has none.
	 */
	private void showMsg(String msg) {
		showToast(StringUtil.isEmpty(msg) ? "请求数据异常，请稍候重试" : msg);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_submit:
			String amount = et_amount.getText().toString().trim();
			if (parse(amount) <= 0) {
				showToast(R.string.s2_input_amount);
				break;
			}
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			marketLogic.requestHappyShopping(weid, amount, payMoney(),
					et_no_discount.getText().toString().trim(), String.valueOf(paytypeid),
					et_remark.getText().toString().trim());
			break;
		}
	}
}
