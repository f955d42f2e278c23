/*
 * Message center screen: it fetches messages through IMessageLogic and splits them into four
 * categories by type code (6, 7, 12, 13). For each category it shows the title of the first
 * message and swaps in a "new" icon when any message there has state 0. A fresh fetch is requested
 * on create, on resume and on pull-to-refresh. Results arrive as REQUEST_SUCCESS or REQUEST_ERROR
 * in handleStateMessage, which ends the refresh and, on success, rebuilds the categories. Tapping
 * a category marks it read, hands its list to MessageDetailActivity through PassValueUtil and
 * clears its new flag.
 */
package com.lanrerix.client.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MsgMessage;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
	private TextView left,center;

	private TextView title_system, title_youhui, title_huodong, title_kefu;
	
	private ImageView img_system, img_youhui, img_huodong, img_kefu;
	
	/**
	 * Per-category unread markers: set in classifyMsg and cleared only when that category's row is
	 * tapped.
	 */
	private boolean flag_system,flag_youhui,flag_huodong,flag_kefu;

	
	private ArrayList<MessageModel> systemList = new ArrayList<MessageModel>();
	
	private ArrayList<MessageModel> youhuiList = new ArrayList<MessageModel>();
	
	private ArrayList<MessageModel> huodongList = new ArrayList<MessageModel>();
	
	private ArrayList<MessageModel> kefuList = new ArrayList<MessageModel>();
	
	
    PullToRefreshScrollView mPullRefreshScrollView;
	
	private IMessageLogic messageLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_message);
		// Starts a fetch. The categories are first filled from what getMessage already holds, at
		// the end of onCreate, and refilled when REQUEST_SUCCESS arrives.
		messageLogic.requestMessage();
		mPullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
		// Refresh is triggered only by pulling down from the top.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	    mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			
			@Override
			public void onRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				messageLogic.requestMessage();
			}
		});
		
		
		View left_bt = findViewById(R.id.left_ll);
		left_bt.setVisibility(View.VISIBLE);
		left_bt.setOnClickListener(this);

		center = (TextView)findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.message_center));
		
		left = (TextView)findViewById(R.id.left);
		left.setVisibility(View.VISIBLE);
		
		findViewById(R.id.layout_system).setOnClickListener(this);
		findViewById(R.id.layout_youhui).setOnClickListener(this);
		findViewById(R.id.layout_huodong).setOnClickListener(this);
		findViewById(R.id.layout_kefu).setOnClickListener(this);
		
		title_system = (TextView) findViewById(R.id.title_system);
		title_youhui = (TextView) findViewById(R.id.title_youhui);
		title_huodong = (TextView) findViewById(R.id.title_huodong);
		title_kefu = (TextView) findViewById(R.id.title_kefu);
		
		img_system = (ImageView) findViewById(R.id.img_system);
		img_youhui = (ImageView) findViewById(R.id.img_youhui);
		img_huodong = (ImageView) findViewById(R.id.img_huodong);
		img_kefu = (ImageView) findViewById(R.id.img_kefu);
		
		setupMsgList();
	}
	
	@Override
	protected void initLogics() {
		super.initLogics();
		messageLogic = LogicFactory.getLogicByClass(IMessageLogic.class);
	}

	/**
	 * Order matters: classifyMsg fills the lists and flags that setTitle and setNewState read.
	 */
	private void setupMsgList(){
		classifyMsg(messageLogic.getMessage());
		setTitle();
		setNewState();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		messageLogic.requestMessage();
	}
	
	private void setNewState(){
		img_system.setImageResource(flag_system?R.drawable.msg_system_new:R.drawable.msg_system);
		img_youhui.setImageResource(flag_youhui?R.drawable.msg_youhui_new:R.drawable.msg_youhui);
		img_huodong.setImageResource(flag_huodong?R.drawable.msg_huodong_new:R.drawable.msg_huodong);
		img_kefu.setImageResource(flag_kefu?R.drawable.msg_kefu_new:R.drawable.msg_kefu);
	}
	
	/**
	 * Clears the four lists, then sorts each message by type; other type codes are dropped. Flags
	 * are only set to true here, so a category stays marked new until tapped, even if a later
	 * fetch shows all its messages read. Example: messages (type 7, state 1) and (type 7, state 0)
	 * both go to youhuiList, and the second sets flag_youhui.
	 */
	private void classifyMsg(ArrayList<MessageModel> list){
		systemList.clear();
		youhuiList.clear();
		huodongList.clear();
		kefuList.clear();
		for (MessageModel model : list) {
			if(model.type == 6){
				systemList.add(model);
				if(model.state==0){
					flag_system = true;
				}
			}else
			if(model.type == 7){
				youhuiList.add(model);
				if(model.state==0){
					flag_youhui = true;
				}
			}else
			if(model.type == 12){
				huodongList.add(model);
				if(model.state==0){
					flag_huodong = true;
				}
			}else
			if(model.type == 13){
				kefuList.add(model);
				if(model.state==0){
					flag_kefu = true;
				}
			}
		}
	}
	
	/**
	 * Shows the title of the first message in each category; an empty category leaves its title
	 * text unchanged.
	 */
	private void setTitle(){
		if(!systemList.isEmpty())
			title_system.setText(systemList.get(0).title);
		if(!youhuiList.isEmpty())
			title_youhui.setText(youhuiList.get(0).title);
		if(!huodongList.isEmpty())
			title_huodong.setText(huodongList.get(0).title);
		if(!kefuList.isEmpty())
			title_kefu.setText(kefuList.get(0).title);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch(msg.what){
		case MsgMessage.REQUEST_SUCCESS:
			// Both outcomes stop the refresh indicator so the pull gesture is released.
			mPullRefreshScrollView.onRefreshComplete();
			setupMsgList();
			break;
		case MsgMessage.REQUEST_ERROR:
			mPullRefreshScrollView.onRefreshComplete();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_ll:
				finish();
				break;
			case R.id.layout_system:
				//系统
				showList(systemList, 6);
				flag_system = false;
				break;
			case R.id.layout_youhui:
				//优惠
				showList(youhuiList, 7);
				flag_youhui = false;
				break;
			case R.id.layout_huodong:
				//活动
				showList(huodongList, 12);
				flag_huodong = false;
				break;
			case R.id.layout_kefu:
				//客服
				showList(kefuList, 13);
				flag_kefu = false;
				break;
		}
		// Runs after every click, including back, so a tapped category's icon reverts to the plain
		// drawable.
		setNewState();
	}
	
	/**
	 * Calls markRead before handing over the list. The list goes through PassValueUtil under
	 * MSG_DETAIL_LIST and the type code goes as the message_type extra; MessageDetailActivity
	 * reads both.
	 */
	private void showList(ArrayList<MessageModel> list,int type){
		messageLogic.markRead(type);
		PassValueUtil.putValue(MessageDetailActivity.MSG_DETAIL_LIST, list);
		Intent i = new Intent();
		i.putExtra("message_type", type);
		i.setClass(this, MessageDetailActivity.class);
		startActivity(i);
	}
}
