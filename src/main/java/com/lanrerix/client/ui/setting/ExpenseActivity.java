/*
 * Shows the expense text that the settings logic keeps under info id 2. getContent displays a
 * cached InfoModel right away, or a progress dialog when none is cached. In both cases it requests
 * a fresh copy, which handleStateMessage writes into the content view.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.SettingMessage;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.model.InfoModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.setting.data.InfoResult;
import com.lanrerix.shop5_sm8834.R;

public class ExpenseActivity extends BaseActivity implements View.OnClickListener {

	private ISettingLogic mSettingLogic;
	private TextView content;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expense);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_expense);
		center.setVisibility(View.VISIBLE);
		content = (TextView) findViewById(R.id.content);
		// Runs after content is bound, since a cache hit writes to it immediately.
		getContent();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// Any MESSAGE_SETTING_SUCCESS reply is taken as this screen's content; a null result keeps
		// the text already shown.
		case SettingMessage.MESSAGE_SETTING_SUCCESS:
			dismissDialog(this.progressDialog);
			InfoResult result1 = (InfoResult) message.obj;
			
			if (result1!=null) {
				content.setText(result1.content);
			}
			
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		this.mSettingLogic = LogicFactory.getLogicByClass(ISettingLogic.class);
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

	private void getContent() {
		InfoModel model = mSettingLogic.getInfo(2);
		if (model!=null) {
			content.setText(model.content);
		}else{
			progressDialog = this.showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
		// Sent on a cache hit too, so newer content replaces the cached text when the reply
		// arrives.
		mSettingLogic.requestInfo(2);
	}

}
