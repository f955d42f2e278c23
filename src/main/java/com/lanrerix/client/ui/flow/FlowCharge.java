package com.lanrerix.client.ui.flow;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.FlowGridAdapter;
import com.lanrerix.client.ui.adapter.FlowPickupAdapter;
import com.lanrerix.client.ui.membership.money.OnlinePay;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.flow.data.FlowDetail;
import com.lanrerix.platform.request.flow.data.FlowPayinfoResult;
import com.lanrerix.platform.request.flow.data.FlowResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 流量充值: the member's flow balance (requestFlow); the packets for a phone number
 * (requestFlowByPhone), one of which is bought online (requestFlowPay: 1 支付宝, 2 微信); flow picked
 * up with pickup codes (requestFlowPickup); and recharging with a flow card (requestFlowCardRecharge).
 */
public class FlowCharge extends BaseActivity implements View.OnClickListener {

	private IUserLogic mUserLogic;
	private TextView tv_flow_title, tv_flow_num, tv_flow_expire, tv_phone_area, tv_result;
	private ClearEditText et_phone, et_codes, et_card_no, et_card_pass;
	private ArrayList<FlowDetail> flowList = new ArrayList<FlowDetail>();
	private ArrayList<FlowDetail> pickupList = new ArrayList<FlowDetail>();
	private FlowGridAdapter flowAdapter;
	private FlowPickupAdapter pickupAdapter;
	private Dialog progressDialog;
	private int chosen = -1;
	private String paytypeid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.flow_charge);
		tv_flow_title = (TextView) findViewById(R.id.tv_flow_title);
		tv_flow_num = (TextView) findViewById(R.id.tv_flow_num);
		tv_flow_expire = (TextView) findViewById(R.id.tv_flow_expire);
		tv_phone_area = (TextView) findViewById(R.id.tv_phone_area);
		tv_result = (TextView) findViewById(R.id.tv_result);
		et_phone = (ClearEditText) findViewById(R.id.et_phone);
		et_phone.setText(PlatformConfig.getString("user_phoneno"));
		et_codes = (ClearEditText) findViewById(R.id.et_codes);
		et_card_no = (ClearEditText) findViewById(R.id.et_card_no);
		et_card_pass = (ClearEditText) findViewById(R.id.et_card_pass);
		ScrollGridView gv_flow = (ScrollGridView) findViewById(R.id.gv_flow);
		flowAdapter = new FlowGridAdapter(this, flowList);
		gv_flow.setAdapter(flowAdapter);
		gv_flow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chosen = position;
				flowAdapter.isCheck(position);
				flowAdapter.notifyDataSetChanged();
			}
		});
		ScrollGridView gv_pickup = (ScrollGridView) findViewById(R.id.gv_pickup);
		pickupAdapter = new FlowPickupAdapter(this, pickupList);
		gv_pickup.setAdapter(pickupAdapter);
		RadioGroup rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
		rg_paytype.check(R.id.rb_alipay);
		rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				paytypeid = checkedId == R.id.rb_weixin ? "2" : "1";
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		findViewById(R.id.btn_pickup).setOnClickListener(this);
		findViewById(R.id.btn_card).setOnClickListener(this);
		mUserLogic.requestFlow();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	private String phone() {
		return et_phone.getText().toString().trim();
	}

	private void showFlows(FlowResult result, ArrayList<FlowDetail> into) {
		tv_phone_area.setText(result.phone_area);
		into.clear();
		if (result.flowList != null) {
			into.addAll(result.flowList);
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case UserMessage.REQUEST_FLOW_SUCCESS:// 流量信息
			FlowResult info = (FlowResult) msg.obj;
			if (info.code != 1) {
				showToast(info.msg);
				break;
			}
			tv_flow_title.setText(info.flow_title);
			tv_flow_num.setText(info.flow_num);
			tv_flow_expire.setText(info.flow_expire_time);
			showFlows(info, flowList);
			chosen = -1;
			flowAdapter.notifyDataSetChanged();
			break;
		case UserMessage.REQUEST_FLOWBYPHONE_SUCCESS:// 按手机号的流量包
			dismissDialog(progressDialog);
			FlowResult byPhone = (FlowResult) msg.obj;
			if (byPhone.code != 1) {
				showToast(byPhone.msg);
				break;
			}
			showFlows(byPhone, flowList);
			chosen = -1;
			flowAdapter.notifyDataSetChanged();
			break;
		case UserMessage.REQUEST_FLOWPICKUP_SUCCESS:// 提货
			dismissDialog(progressDialog);
			FlowResult pickup = (FlowResult) msg.obj;
			tv_result.setText(pickup.msg);
			if (pickup.code == 1) {
				showFlows(pickup, pickupList);
				pickupAdapter.notifyDataSetChanged();
			}
			break;
		case UserMessage.REQUEST_FLOWPAY_SUCCESS:// 支付订单
			dismissDialog(progressDialog);
			FlowPayinfoResult order = (FlowPayinfoResult) msg.obj;
			if (order.code != 1) {
				showToast(order.msg);
				break;
			}
			if ("2".equals(paytypeid)) {
				OnlinePay.wxpay(this, "flow", order.appid, order.mch_id, order.prepay_id,
						order.nonce_str, order.key);
			} else {
				OnlinePay.alipay(this, order.ali_partner, order.ali_seller_id, order.ali_private_key,
						order.ali_notify_url, order.out_trade_no, order.title, order.desc, order.price);
			}
			break;
		case UserMessage.REQUEST_FLOWCARD_SUCCESS:// 流量卡充值
			dismissDialog(progressDialog);
			FlowResult card = (FlowResult) msg.obj;
			tv_result.setText(card.msg);
			if (card.code == 1) {
				mUserLogic.requestFlow();
			}
			break;
		case UserMessage.REQUEST_FLOW_ERROR:
		case UserMessage.REQUEST_FLOWBYPHONE_ERROR:
		case UserMessage.REQUEST_FLOWPICKUP_ERROR:
		case UserMessage.REQUEST_FLOWPAY_ERROR:
		case UserMessage.REQUEST_FLOWCARD_ERROR:
			dismissDialog(progressDialog);
			showToast("请求数据异常，请稍候重试");
			break;
		case OnlinePay.ALIPAY_RESULT:
			tv_result.setText(OnlinePay.alipayText(msg.obj));
			if (OnlinePay.alipayPaid(msg.obj)) {
				mUserLogic.requestFlow();
			}
			break;
		default:
			break;
		}
	}

	private void waiting() {
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.btn_search:
			if (StringUtil.isEmpty(phone())) {
				showToast(R.string.phone_needed);
				break;
			}
			waiting();
			mUserLogic.requestFlowByPhone(phone(), "search");
			break;
		case R.id.btn_pay:
			if (chosen < 0 || StringUtil.isEmpty(phone())) {
				showToast(R.string.flow_choose);
				break;
			}
			waiting();
			mUserLogic.requestFlowPay(flowList.get(chosen).id, phone(), paytypeid);
			break;
		case R.id.btn_pickup:
			String codes = et_codes.getText().toString().trim();
			if (StringUtil.isEmpty(phone()) || StringUtil.isEmpty(codes)) {
				showToast(R.string.pickup_needed);
				break;
			}
			waiting();
			mUserLogic.requestFlowPickup(phone(), codes);
			break;
		case R.id.btn_card:
			String card_no = et_card_no.getText().toString().trim();
			String card_pass = et_card_pass.getText().toString().trim();
			if (StringUtil.isEmpty(phone()) || StringUtil.isEmpty(card_no) || StringUtil.isEmpty(card_pass)) {
				showToast(R.string.card_needed);
				break;
			}
			waiting();
			mUserLogic.requestFlowCardRecharge(phone(), card_no, card_pass);
			break;
		default:
			break;
		}
	}
}
