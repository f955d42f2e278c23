/*
 * Shows the user's recharge history. On creation it builds the title bar, shows a waiting dialog
 * and asks the user logic for the records. The answer arrives later through handleStateMessage. On
 * success the returned list goes into the pull list through a new adapter. On failure a toast is
 * shown, and both outcomes close the dialog.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.RechargeAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.history.data.RechargeHistoryResult;
import com.lanrerix.platform.request.history.data.RechargeItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class RechargeHistoryActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Assigned only in initLogics, so onCreate's request relies on that having run before it.
	 */
	private IUserLogic mUserLogic;
	private PullListView list;
	private RechargeAdapter adapter;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargehistory);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.setting_rechargehistory));
		list = (PullListView) findViewById(R.id.rechargehistory_list);
		// Stays open until one of the two result messages dismisses it.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// Asks for page 1 with two empty string arguments, as passed here.
		mUserLogic.RequestGetRechargeHistory(1, "", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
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
		// 获取充值记录成功
		case 268435501:
			dismissDialog(progressDialog);
			RechargeHistoryResult result = (RechargeHistoryResult) msg.obj;
			ArrayList<RechargeItem> model = result.RechargeList;
			// A fresh adapter is built for every success message, so the shown list is replaced
			// rather than appended to.
			adapter = new RechargeAdapter(model, RechargeHistoryActivity.this);
			list.setAdapter(adapter);
			break;

		// 获取充值记录失败
		case 268435502:
			dismissDialog(progressDialog);
			showToast(R.string.getrechargehistory_error);
			break;

		default:
			break;
		}
	}

}
