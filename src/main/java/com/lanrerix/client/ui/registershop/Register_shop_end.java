package com.lanrerix.client.ui.registershop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.registershop.data.ReviewResult;
import com.lanrerix.shop5_sm8834.R;

/**
 * 我要开店 (审核): the state of the shop application (requestReview: 未申请, 已付款, 审核中, 审核通过 …)
 * and how the package was paid; the shop's details are filled in from here (Register_shop_second).
 */
public class Register_shop_end extends BaseActivity implements View.OnClickListener {

	private IUserLogic mUserLogic;
	private TextView tv_apply_status, tv_paymodel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_shop_end);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(R.string.register_review);
		tv_apply_status = (TextView) findViewById(R.id.tv_apply_status);
		tv_paymodel = (TextView) findViewById(R.id.tv_paymodel);
		findViewById(R.id.btn_shopinfo).setOnClickListener(this);
		findViewById(R.id.btn_finish).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUserLogic.requestReview();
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
		case UserMessage.REQUEST_REVIEW_SUCCESS:// 审核状态
			ReviewResult review = (ReviewResult) msg.obj;
			if (review.code != 1) {
				showToast(review.msg);
				break;
			}
			tv_apply_status.setText(review.apply_status);
			tv_paymodel.setText(review.paymodel);
			break;
		case UserMessage.REQUEST_REVIEW_ERROR:
			showToast("请求数据异常，请稍候重试");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shopinfo:
			startActivity(new Intent(this, Register_shop_second.class));
			break;
		case R.id.left_ll:
		case R.id.btn_finish:
			finish();
			break;
		default:
			break;
		}
	}
}
