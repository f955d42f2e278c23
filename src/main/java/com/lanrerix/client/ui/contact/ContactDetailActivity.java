/*
 * Shows one contact handed over through PassValueUtil under CONTACT_MODEL and lets the user call
 * or text it. onCreate reads the stored model and closes at once when there is none; otherwise
 * initView fills the name line and the number list. Tapping a number writes it into the model's
 * call number before Util.callNumber runs. finish clears that number again for named contacts, so
 * the same model object carries the choice between the list and the call.
 */
package com.lanrerix.client.ui.contact;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.DetailNumberAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 联系人详细界面
 */
public class ContactDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Key under which the caller stores the ContactModel with PassValueUtil before starting this
	 * screen.
	 */
	public static final String CONTACT_MODEL = "contact_model";
	private TextView name;
	private ListView phoneList;
	/**
	 * Rows for the number list; the adapter is built on this same list, so row positions index it
	 * directly.
	 */
	private ArrayList<NumberModel> arrayNumber = new ArrayList<NumberModel>();
	private ContactModel model;
	private DetailNumberAdapter numberAdapter;
	private IContactLogic mContactLogic;
	private TextView center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		model = (ContactModel) PassValueUtil
				.getValue(ContactDetailActivity.CONTACT_MODEL);
		if (model != null) {
			initView();
		} else {
			finish();
		}
	}

	private void initView() {
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.person_info));
		name = (TextView) findViewById(R.id.calllog_name01);
		phoneList = (ListView) findViewById(R.id.phone_list01);
		if (StringUtil.isNullOrEmpty(model.getName())) {// 名字为空时，显示号码
			this.name.setText(model.getCallNo());
			// A nameless contact always gets exactly one row, made from its call number.
			NumberModel num = new NumberModel();
			num.number = model.getCallNo();
			arrayNumber.add(num);
		} else {// 如果获取到的名字不为空，就直接用获取到的名字
			this.name.setText(model.getName());
			// A named contact with a null phone list gets an empty number list; the call button
			// still passes the whole model.
			if (model.getPhoneList() != null) {
				arrayNumber.addAll(model.getPhoneList());
			}
		}
		findViewById(R.id.detail_call_btn_02).setOnClickListener(this);
		findViewById(R.id.detail_call_btn_03).setOnClickListener(this);
		this.numberAdapter = new DetailNumberAdapter(this, arrayNumber);
		phoneList.setAdapter(numberAdapter);
		phoneList.setOnItemClickListener(this);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {

		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		this.mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_call_btn_02:
			// Texting uses the first entry of the phone list, not a tapped row or the call number;
			// with no list, an empty list or a null first number, nothing happens.
			if (model.getPhoneList() != null && model.getPhoneList().size() > 0) {
				if(model.getPhoneList().get(0).number!=null){
					ActivityUtil.sendSms(this, model.getPhoneList().get(0).number,"");
				}				
			}
			break;
		case R.id.detail_call_btn_03:			
			// No row is chosen here, so the number used is whatever Util takes from the model as
			// it stands.
			Util.callNumber(this, model);
			break;
		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}
	}

	private void delCallLog() {
		if (StringUtil.isNullOrEmpty(model.getName())) {
			this.mContactLogic.delCallLogByNumber(model.getCallNo());
		} else {
			mContactLogic.delCallLogByName(model.getName());
		}
	}

	/**
	 * Clears the call number of a named shared model after closing, so a number picked from the
	 * list does not stay on the model; a contact without a name keeps it as its only number.
	 */
	public void finish() {
		// The clear runs after super.finish and also when onCreate finishes early, which is why
		// model is checked for null.
		super.finish();
		if (model != null && !StringUtil.isNullOrEmpty(model.getName())) {
			model.setCallNo("");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Storing the tapped number on the model lets Util.callNumber dial that row rather than
		// the contact's default.
		model.setCallNo(arrayNumber.get(position).number);
		Util.callNumber(this, model);
	}
}
