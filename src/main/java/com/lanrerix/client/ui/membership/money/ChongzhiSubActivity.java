package com.lanrerix.client.ui.membership.money;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.balance.data.PayMoneyModel;
import com.lanrerix.platform.request.balance.data.PayTypeItem;
import com.lanrerix.shop5_sm8834.R;

/**
 * 在线支付: pays the package chosen in ChongzhiActivity. requestPayType makes the order for the
 * chosen way (1 支付宝, 2 微信) and the order is paid with that way.
 */
public class ChongzhiSubActivity extends BaseActivity implements View.OnClickListener {

	/** 充值说明, set by MemberFragment from the member data. */
	public static String discount_pay_notice;
	/** The package to pay, set by ChongzhiActivity. */
	public static PayMoneyModel model;

	private TextView tv_result;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	private String paytypeid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi_sub);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.gopay);
		((TextView) findViewById(R.id.tv_notice)).setText(discount_pay_notice);
		((TextView) findViewById(R.id.tv_package_title)).setText(model.title);
		((TextView) findViewById(R.id.tv_package_money)).setText("￥" + model.real_pay);
		((TextView) findViewById(R.id.tv_package_fee)).setText(model.phone_fee);
		tv_result = (TextView) findViewById(R.id.tv_result);
		RadioGroup rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
		rg_paytype.check(R.id.rb_alipay);
		rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				paytypeid = checkedId == R.id.rb_weixin ? "2" : "1";
			}
		});
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case UserMessage.REQUEST_PAYTYPE_SUCCESS:// 支付订单
			dismissDialog(progressDialog);
			PayTypeItem order = (PayTypeItem) msg.obj;
			if (order.code != 1) {
				showToast(order.msg);
				break;
			}
			if ("2".equals(paytypeid)) {
				OnlinePay.wxpay(this, "chongzhi", order.wx_appid, order.wx_mch_id, order.prepay_id,
						order.nonce_str, order.wx_key);
			} else {
				OnlinePay.alipay(this, order.ali_partner, order.ali_seller_id, order.ali_private_key,
						order.ali_notify_url, order.out_trade_no, order.title, order.desc, order.price);
			}
			break;
		case UserMessage.REQUEST_PAYTYPE_ERROR:
			dismissDialog(progressDialog);
			showToast("请求数据异常，请稍候重试");
			break;
		case OnlinePay.ALIPAY_RESULT:
			tv_result.setText(OnlinePay.alipayText(msg.obj));
			if (OnlinePay.alipayPaid(msg.obj)) {
				finish();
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
		case R.id.tv_submit:
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.requestPayType(model.id, paytypeid);
			break;
		default:
			break;
		}
	}
}
