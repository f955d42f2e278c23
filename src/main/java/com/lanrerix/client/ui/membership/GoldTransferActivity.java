package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;
import com.lanrerix.platform.request.member.data.TransferfeeItem;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 积分转赠: points to another member's phone number, confirmed with an SMS code. The server first
 * answers the fee for the transfer (requestGoldTransferfee); confirming submits it
 * (requestGoldSubmit).
 */
public class GoldTransferActivity extends BaseActivity implements View.OnClickListener {

	/** 转赠手续费比例, set by MemberFragment from the member data. */
	public static String private_transfer_ratio;

	private ClearEditText et_mobile, et_quantity, et_valid_code;
	private TextView tv_ratio, tv_fee, tv_getverificode, btn_confirm;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	private String mobile, quantity, valid_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_transfer);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.gold_transfer);
		et_mobile = (ClearEditText) findViewById(R.id.et_mobile);
		et_quantity = (ClearEditText) findViewById(R.id.et_quantity);
		et_valid_code = (ClearEditText) findViewById(R.id.et_valid_code);
		tv_ratio = (TextView) findViewById(R.id.tv_ratio);
		tv_ratio.setText(getString(R.string.transfer_ratio) + (private_transfer_ratio == null ? "" : private_transfer_ratio));
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		tv_getverificode = (TextView) findViewById(R.id.tv_getverificode);
		tv_getverificode.setOnClickListener(this);
		findViewById(R.id.btn_sumbit).setOnClickListener(this);
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		btn_confirm.setVisibility(View.GONE);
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
		case UserMessage.REQUEST_CASHCODE_SUCCESS:// 验证码
			SignItem code = (SignItem) msg.obj;
			showToast(code.code == 1 ? "发送成功" : code.msg);
			break;
		case UserMessage.REQUEST_GOLDTRANSFERFEE_SUCCESS:// 手续费
			dismissDialog(progressDialog);
			TransferfeeItem fee = (TransferfeeItem) msg.obj;
			tv_fee.setText(fee.msg);
			btn_confirm.setVisibility(fee.code == 1 ? View.VISIBLE : View.GONE);
			break;
		case UserMessage.REQUEST_TAKECASH_SUCCESS:// 转赠提交
			dismissDialog(progressDialog);
			CashinfoResult result = (CashinfoResult) msg.obj;
			showToast(result.msg);
			if (result.code == 1) {
				finish();
			}
			break;
		case UserMessage.REQUEST_GOLDTRANSFERFEE_ERROR:
		case UserMessage.REQUEST_TAKECASH_ERROR:
		case UserMessage.REQUEST_CASHCODE_ERROR:
			dismissDialog(progressDialog);
			showToast("请求数据异常，请稍候重试");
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
		case R.id.tv_getverificode:
			mUserLogic.cashcode(PlatformConfig.getString("user_phoneno"), "2");
			break;
		case R.id.btn_sumbit:
			mobile = et_mobile.getText().toString().trim();
			quantity = et_quantity.getText().toString().trim();
			valid_code = et_valid_code.getText().toString().trim();
			if (StringUtil.isEmpty(mobile) || StringUtil.isEmpty(quantity)
					|| StringUtil.isEmpty(valid_code)) {
				showToast(R.string.transfer_input);
				break;
			}
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.requestGoldTransferfee(mobile, quantity, valid_code);
			break;
		case R.id.btn_confirm:
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.requestGoldSubmit("transfer", quantity, mobile, valid_code);
			break;
		default:
			break;
		}
	}
}
