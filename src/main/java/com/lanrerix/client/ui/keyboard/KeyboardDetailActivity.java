/*
 * Shows the call details for one contact, which the caller hands over through PassValueUtil under
 * CONTACT_MODEL. The header shows the name or number, one list shows the phone numbers and another
 * shows the call log from the contact logic. An empty name marks an unsaved number, so both
 * loading and deleting logs are keyed by number; otherwise they are keyed by name. initView relies
 * on mContactLogic having been set by initLogics. When deletion succeeds, the result arrives
 * through handleStateMessage, which shows a toast and closes the screen.
 */
package com.lanrerix.client.ui.keyboard;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.DetailCallLogAdapter;
import com.lanrerix.client.ui.adapter.DetailNumberAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class KeyboardDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Key under which the caller must store the ContactModel in PassValueUtil before starting this
	 * activity.
	 */
	public static final String CONTACT_MODEL = "contact_model";
	private TextView name;
	private ListView phoneList;
	private ListView logList;
	private TextView center;
	
	private Button btn_contact;//增加第一组button
	private Button send_message_btn;//增加第二组button
	private Button detail_call_btn;
	
	private IContactLogic mContactLogic;
	private ContactModel model;
	private ArrayList<CallLogModel> arrayLog;
	/**
	 * Created up front so it is never null. The SMS button checks it for emptiness before reading
	 * the first entry.
	 */
	private ArrayList<NumberModel> arrayNumber = new ArrayList<NumberModel>();
	private DetailNumberAdapter numberAdapter;
	private DetailCallLogAdapter callLogAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard_detail);
		// 获取PassValueUtil中对应到的数据模型值
        model = (ContactModel) PassValueUtil.getValue(CONTACT_MODEL);
		// With no stored model, initView is skipped, so no views are bound and no listeners are
		// set.
		if (model != null) {
			initView();
        }
	}

	private void initView() {
		View lacleft_llyout = (View)findViewById(R.id.left_ll);   
		lacleft_llyout.setVisibility(View.VISIBLE);
		lacleft_llyout.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.call_details));

		name = (TextView) findViewById(R.id.calllog_name);
		phoneList = (ListView) findViewById(R.id.phone_list);
		logList = (ListView) findViewById(R.id.calllog_list);
		
		// For an unsaved number such as 5551234, the title is the number and logs are fetched by
		// number. A single NumberModel wraps it so the number list and the SMS button still have
		// one entry.
		if (StringUtil.isNullOrEmpty(model.getName())) {//是没有保存联系人，陌生
			name.setText(model.getCallNo());
			arrayLog = mContactLogic.getCallLogByNumber(model.getCallNo());
			NumberModel m = new NumberModel();
			m.number = model.getCallNo();
			arrayNumber.add(m);
		} else {
			name.setText(model.getName());
			arrayLog = mContactLogic.getCallLogByName(model.getName());
			// A saved contact with a null phone list leaves arrayNumber empty, so the SMS button
			// then does nothing.
			if (model.getPhoneList() != null) {//是保存联系人，
				arrayNumber.addAll(model.getPhoneList());
			}
		}
		
		findViewById(R.id.calllog_del_log).setOnClickListener(this);

		callLogAdapter = new DetailCallLogAdapter(this, arrayLog);
		logList.setAdapter(callLogAdapter);
		
		numberAdapter = new DetailNumberAdapter(this, arrayNumber);
		phoneList.setAdapter(numberAdapter);
		phoneList.setOnItemClickListener(this);
		
		send_message_btn = (Button)findViewById(R.id.send_message_btn);
		detail_call_btn = (Button)findViewById(R.id.detail_call_btn);
		
		send_message_btn.setOnClickListener(this);//短信
		detail_call_btn.setOnClickListener(this);//电话
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Deletion reports completion here rather than through delCallLog's return value.
		case UserMessage.DEL_CALLLOG_SUCCESS: // 通话记录删除完成
			showToast(R.string.callog_del_success);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calllog_del_log:
			delCallLog();
			break;
		case R.id.left_ll://返回上层按钮
			finish();
			break;
		case R.id.send_message_btn://短信
			if (!arrayNumber.isEmpty()) {
				// Only the first number is used, with an empty message body.
				ActivityUtil.sendSms(this, arrayNumber.get(0).number, "");
			}
			break;
		case R.id.detail_call_btn:
			// The whole model is passed, not a number chosen from the list.
			Util.callNumber(this, model);
			break;

		}
	}

	/**
	 * This uses the same name-or-number key as initView, so the deleted logs are the ones that
	 * were shown.
	 */
	private void delCallLog() {//删除通话记录
		if (StringUtil.isNullOrEmpty(model.getName())) {// 陌生号码
			mContactLogic.delCallLogByNumber(model.getCallNo());
		} else {
			mContactLogic.delCallLogByName(model.getName());
		}
	}

	/**
	 * An empty name means an unsaved number, which goes to adding a contact with the call number;
	 * otherwise the contact is edited by name.
	 */
	private void editContact() {//陌生号码则新增联系人，否则编辑联系人
		if (StringUtil.isNullOrEmpty(model.getName())) {
			ActivityUtil.addContact(this, model.getCallNo());
		} else {
			ActivityUtil.editContact(this, model.getName());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Util.callNumber(this, model);
	}

}
