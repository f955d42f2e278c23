/*
 * Shows two message lists on one screen, switched by a RadioGroup: service messages
 * (rb_message_common) and platform messages (rb_message_system). Each switch changes the group
 * background, swaps which LinearLayout is visible and asks userLogic to fetch that list again. The
 * service request carries the user_phoneno value from PlatformConfig. Results reach
 * handleStateMessage, which on code 1 with a non-null list replaces the matching field and sets a
 * new MessageGridAdapter. Row taps index the same fields, so each ListView and its field must stay
 * in step.
 */
package com.lanrerix.client.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.MessageGridAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.platform.request.message.data.MessageResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class PlatformMessageActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView lv_message;// 平台消息
	private ListView lv_message_service;// 客服消息
	private RadioButton rb_message_common;// 客服消息按钮
	private RadioButton rb_message_system;// 平台消息按钮
	private RadioGroup rg_message;// 消息类型大按钮
	private MessageGridAdapter adapter;
	private ArrayList<MessageItem> messagelist = new ArrayList<MessageItem>();
	private ArrayList<MessageItem> smessagelist = new ArrayList<MessageItem>();
	private IUserLogic userLogic;
	private LinearLayout ll_message_system;
	private LinearLayout ll_message_service;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platformmessage_sj);
		initView();
		// Only the service list is requested at start, which matches the head_address_n background
		// that initView sets and that the rb_message_common case also uses.
		userLogic.requestServiceMessage(PlatformConfig
				.getString("user_phoneno"));

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		ll_message_system = (LinearLayout) findViewById(R.id.ll_message_system);
		ll_message_service = (LinearLayout) findViewById(R.id.ll_message_service);
		findViewById(R.id.iv_left).setOnClickListener(this);
		rg_message = (RadioGroup) findViewById(R.id.rg_message);
		rb_message_common = (RadioButton) findViewById(R.id.rb_message_common);
		rb_message_common.setOnClickListener(this);
		rb_message_system = (RadioButton) findViewById(R.id.rb_message_system);
		rb_message_system.setOnClickListener(this);
		rg_message.setBackgroundResource(R.drawable.head_address_n);
		rg_message
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Every tab change sends a new request, so coming back to a tab reloads
						// its list.
						switch (checkedId) {
						case R.id.rb_message_common:
							rg_message
									.setBackgroundResource(R.drawable.head_address_n);
							userLogic
									.requestServiceMessage(PlatformConfig
											.getString("user_phoneno"));
							ll_message_service.setVisibility(View.VISIBLE);
							ll_message_system.setVisibility(View.GONE);
							break;
						case R.id.rb_message_system:
							rg_message
									.setBackgroundResource(R.drawable.head_address_h);
							userLogic.requestPlateMessage();
							ll_message_service.setVisibility(View.GONE);
							ll_message_system.setVisibility(View.VISIBLE);
							break;

						default:
							break;
						}
					}
				});

		lv_message = (ListView) findViewById(R.id.lv_message);
		lv_message_service = (ListView) findViewById(R.id.lv_message_service);
		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes messagelist, which handleStateMessage keeps as the same list it
				// gave the adapter, so rows and items line up.
				MessageItem cmodel = messagelist.get(position);
				// 如果url为空或者是空字符串，则什么也不做，否则跳转到url指向的网址进行展示
				if (cmodel.url != null && !cmodel.url.equals("")) {
					Util.openByWebView(PlatformMessageActivity.this,
							cmodel.url, cmodel.title);
				}
			}

		});
		lv_message_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Service rows open serviceurl and use nickname as the page title, while platform
				// rows use url and title.
				MessageItem cmodel = smessagelist.get(position);
				// 如果serviceurl为空或者是空字符串，则什么也不做，否则跳转到serviceurl指向的网址进行展示
				if (cmodel.serviceurl != null && !cmodel.serviceurl.equals("")) {
					Util.openByWebView(PlatformMessageActivity.this,
							cmodel.serviceurl, cmodel.nickname);
				}
			}
		});
	}

	/**
	 * 初始化logic
	 */
	protected void initLogics() {
		super.initLogics();
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	/**
	 * 事件信息回调
	 */
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case UserMessage.REQUEST_PLATEMSG_SUCCESS:
			MessageResult msgresult = (MessageResult) msg.obj;
			// Any code other than 1, or a null list, leaves the current list and adapter
			// unchanged. The field is then pointed at the result's own list, so the clear only
			// empties the list being replaced.
			if (msgresult.code == 1 && msgresult.list != null) {
				messagelist.clear();
				messagelist = msgresult.list;
				// The adapter field is shared by both tabs and refers to whichever list loaded
				// last; each ListView keeps the adapter it was given.
				adapter = new MessageGridAdapter(this, messagelist, "plate");
				lv_message.setAdapter(adapter);
			}
			break;
		case UserMessage.REQUEST_SERVICEMSG_SUCCESS:
			MessageResult smsg = (MessageResult) msg.obj;
			if (smsg.code == 1 && smsg.list != null) {
				smessagelist.clear();
				smessagelist = smsg.list;
				adapter = new MessageGridAdapter(this, smessagelist, "service");
				lv_message_service.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back icon is handled here; clicks on the radio buttons fall to default, because
		// the checked-change listener switches the tabs.
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}

}
