package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrera.pay.plugin.UmfPayment;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 店铺充值: a merchant recharges its shop (business_weid) with a quantity of the chosen kind
 * (rechargetype 1 话币, 2 话费) for the given money; the server's order goes to UmfPayment.
 */
public class WodaChargeActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText et_quantity, et_money;
	private IMarketLogic marketLogic;
	private Dialog progressDialog;
	private String rechargetype = "1";
	/** 付款方式: 1 支付宝, 2 微信 */
	private int paytypeid = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wodacharge);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.s2_woda_charge);
		et_quantity = (ClearEditText) findViewById(R.id.et_quantity);
		et_money = (ClearEditText) findViewById(R.id.et_money);
		RadioGroup rg_rechargetype = (RadioGroup) findViewById(R.id.rg_rechargetype);
		rg_rechargetype.check(R.id.rb_type_huabi);
		rg_rechargetype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				rechargetype = checkedId == R.id.rb_type_phone ? "2" : "1";
			}
		});
		RadioGroup rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
		rg_paytype.check(R.id.rb_alipay);
		rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				paytypeid = checkedId == R.id.rb_weixin ? 2 : 1;
			}
		});
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_SHOPCHARGE_SUCCESS:
			dismissDialog(progressDialog);
			HappyShoppingPayItem order = (HappyShoppingPayItem) msg.obj;
			if (order.code == 1) {
				HappyShoppingActivity.pay(this, order, paytypeid);
			} else {
				showMsg(order.msg);
			}
			break;
		case MarketMessage.REQUEST_SHOPCHARGE_ERROR:
			dismissDialog(progressDialog);
			HappyShoppingPayItem failed = (HappyShoppingPayItem) msg.obj;
			showMsg(failed == null ? null : failed.msg);
			break;
		}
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
			String quantity = et_quantity.getText().toString().trim();
			String money = et_money.getText().toString().trim();
			if (StringUtil.isEmpty(quantity) || StringUtil.isEmpty(money)) {
				showToast(R.string.s2_input_amount);
				break;
			}
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			marketLogic.requestWodaShopCharge(rechargetype, quantity, money,
					String.valueOf(paytypeid));
			break;
		}
	}
}
