/*
 * Shows the help text that the settings logic keeps under info id 4. onCreate binds the views
 * through init, then calls getHelpMessage. That method shows any cached InfoModel at once, or a
 * progress dialog when none is cached, and always requests a fresh copy. handleStateMessage closes
 * the dialog and writes the reply's content.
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

public class HelpActivity extends BaseActivity implements View.OnClickListener{
	private TextView vkoov_message_help;
	private ISettingLogic iSettingLogic;
	private Dialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Must follow init, because a cache hit writes straight into vkoov_message_help.
		getHelpMessage();
	}
	
	private void init(){
		setContentView(R.layout.activity_help);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_help);
		center.setVisibility(View.VISIBLE);
		vkoov_message_help = (TextView) findViewById(R.id.vkoov_message_help);
	}
	
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case SettingMessage.MESSAGE_SETTING_SUCCESS:
			dismissDialog(this.progressDialog);
			InfoResult result1 = (InfoResult) message.obj;
			// A null result keeps the text already on screen; any MESSAGE_SETTING_SUCCESS reply is
			// shown here.
			if (result1!=null) {
				vkoov_message_help.setText(result1.content);
			}
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void initLogics() {
		super.initLogics();
		this.iSettingLogic = LogicFactory.getLogicByClass(ISettingLogic.class);
	}
	
	private void getHelpMessage(){
		InfoModel model = iSettingLogic.getInfo(4);
		if (model != null) {
			vkoov_message_help.setText(model.content);
		}else{
			progressDialog = this.showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
		// Requested even when a cached copy was shown, so the reply can replace it with newer
		// text.
		iSettingLogic.requestInfo(4);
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

}
