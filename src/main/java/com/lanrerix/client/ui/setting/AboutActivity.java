/*
 * Shows the About text that the settings logic keeps under info id 5. onCreate binds the views,
 * then getAboutMesage shows any cached InfoModel at once, or a progress dialog when none is
 * cached, and always asks for a fresh copy. The reply comes back through handleStateMessage, which
 * closes the dialog and replaces the text.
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

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	private TextView vkoov_message_about;
	/**
	 * Assigned only in initLogics; getAboutMesage calls it without a null check, so it must be set
	 * before onCreate reaches that call.
	 */
	private ISettingLogic iSettingLogic;
	private Dialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Must follow init, because a cache hit writes straight into vkoov_message_about, which
		// init binds.
		getAboutMesage();
	}
	
	private void init(){
		setContentView(R.layout.activity_about);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_about);
		center.setVisibility(View.VISIBLE);
		vkoov_message_about = (TextView) findViewById(R.id.vkoov_message_about);
	}
	
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case SettingMessage.MESSAGE_SETTING_SUCCESS:
			dismissDialog(this.progressDialog);
			InfoResult result1 = (InfoResult) message.obj;
			// A null result leaves the cached text, if any, on screen; any MESSAGE_SETTING_SUCCESS
			// reply is shown here.
			if (result1!=null) {
				vkoov_message_about.setText(result1.content);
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
	
	private void getAboutMesage(){
		InfoModel model = iSettingLogic.getInfo(5);
		if (model != null) {
			vkoov_message_about.setText(model.content);
		}else{
			progressDialog = this.showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
		// Sent even after a cache hit, so a newer copy overwrites the cached text when the reply
		// arrives.
		iSettingLogic.requestInfo(5);
		
	}

}
