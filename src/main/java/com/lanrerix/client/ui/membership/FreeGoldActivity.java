package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.freegold.data.SigninfoResult;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 免费金币: the day's and the month's sign-in state (freegold "detail"), signing in for today
 * (requestSign) and the lottery page the server names.
 */
public class FreeGoldActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_info, tv_day_sign, tv_month_sign, tv_sign_result, tv_choujiang;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	private String choujiang_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freegold);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.free_gold);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_day_sign = (TextView) findViewById(R.id.tv_day_sign);
		tv_month_sign = (TextView) findViewById(R.id.tv_month_sign);
		tv_sign_result = (TextView) findViewById(R.id.tv_sign_result);
		tv_choujiang = (TextView) findViewById(R.id.tv_choujiang);
		tv_choujiang.setOnClickListener(this);
		tv_choujiang.setVisibility(View.GONE);
		findViewById(R.id.btn_sign).setOnClickListener(this);
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mUserLogic.freegold("detail");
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
		case UserMessage.REQUEST_FREEGOLD_SUCCESS:// 签到信息
			dismissDialog(progressDialog);
			SigninfoResult info = (SigninfoResult) msg.obj;
			if (info.code == 1) {
				tv_info.setText(info.info);
				tv_day_sign.setText(info.day_signstr);
				tv_month_sign.setText(info.month_signstr);
				choujiang_url = info.choujiang_url;
				tv_choujiang.setVisibility(StringUtil.isEmpty(choujiang_url) ? View.GONE : View.VISIBLE);
			} else {
				showToast(info.msg);
			}
			break;
		case UserMessage.REQUEST_FREEGOLD_ERROR:
		case UserMessage.REQUEST_SIGN_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.sign_error);
			break;
		case UserMessage.REQUEST_SIGN_SUCCESS:// 签到
			dismissDialog(progressDialog);
			SignItem item = (SignItem) msg.obj;
			if (item.code == 1) {
				tv_sign_result.setText(item.info + "，" + item.signStr);
				mUserLogic.freegold("detail");
			} else {
				showToast(item.msg);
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
		case R.id.btn_sign:
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.requestSign();
			break;
		case R.id.tv_choujiang:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(choujiang_url)));
			break;
		default:
			break;
		}
	}
}
