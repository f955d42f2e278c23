/*
 * Shows the user's call records in a PullListView. onCreate builds the title bar, shows a progress
 * dialog and sends the request through IUserLogic. handleStateMessage then closes the dialog and
 * either fills the list with a new CallHistoryAdapter or shows an error toast.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.CallHistoryAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.history.data.CallHistoryResult;
import com.lanrerix.platform.request.history.data.CallItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Lists call records: the first page is asked for when the screen opens.
 */
public class CallHistoryAcitvity extends BaseActivity implements View.OnClickListener {

	private CallHistoryAdapter adapter;
	EditText et_startdate, et_enddate;
	View parent;
	/**
	 * Assigned only in initLogics; onCreate calls RequestGetCallHistory on it, so it must already
	 * be set by then.
	 */
	private IUserLogic mUserLogic;
	/**
	 * 进度框
	 */
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callhistory);
		parent = this.findViewById(R.id.root);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(this.getString(R.string.setting_callhistory));
		list = (PullListView) findViewById(R.id.callhistory_list);
		// Shown before the request, so either reply code has a dialog to close.
		this.progressDialog = this.showProgressDialog(R.string.dlg_wating);
		this.progressDialog.show();
		mUserLogic.RequestGetCallHistory(1, "", "");
	}

	

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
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
		this.mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Code 268435499 carries a CallHistoryResult. Each such reply builds a fresh adapter over
		// its callList, which replaces the list shown before instead of adding to it.
		case 268435499:
			dismissDialog(this.progressDialog);
			CallHistoryResult result = (CallHistoryResult) msg.obj;
			ArrayList<CallItem> model = result.callList;
			this.adapter = new CallHistoryAdapter(model, this);
			this.list.setAdapter(adapter);
			break;
		// Code 268435500 reads no data from the message; it only closes the dialog and shows the
		// load error.
		case 268435500:
			dismissDialog(this.progressDialog);
			showToast(R.string.getcallhistory_error);
			
			break;
		default:
			break;
		}
	}

	/**
	 * Bound in onCreate after setContentView; the reply handler sets its adapter.
	 */
	private PullListView list;
}
