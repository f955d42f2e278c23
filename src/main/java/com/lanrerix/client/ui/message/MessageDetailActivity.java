/*
 * Shows the messages of one category. It reads the category code from the message_type extra to
 * pick the title, takes the list stored in PassValueUtil under MSG_DETAIL_LIST, and binds that
 * list to a ListView. Tapping an item opens its url in a web view titled with the item's category.
 * When the screen finishes it sends MESSAGE_READ through MessageCenter.
 */
package com.lanrerix.client.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.MsgMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.client.ui.adapter.MessageListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class MessageDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	public static final String MSG_DETAIL_LIST = "msg_detail_list";
	private TextView center;
	
	private ListView mListView;
	
	private MessageListAdapter mAdapter;
	
	private ArrayList<MessageModel> messageList;
	
	private IMessageLogic messageLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		View left_bt = findViewById(R.id.left_ll);
		left_bt.setVisibility(View.VISIBLE);
		left_bt.setOnClickListener(this);
		center = (TextView)findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		// Defaults to -1 when the extra is missing; that matches no branch and leaves the title
		// unset.
		int type = getIntent().getIntExtra("message_type", -1);
		if(type == 6){
			center.setText(getString(R.string.message_system));
		}else if(type == 7){
			center.setText(getString(R.string.message_youhui));
		}else if(type == 12){
			center.setText(getString(R.string.message_huodong));
		}else if(type == 13){
			center.setText(getString(R.string.message_kefu));
		}
		mListView = (ListView)findViewById(R.id.message_list);
		// The list may come back null, which the check below handles before anything is marked
		// read.
		messageList = (ArrayList<MessageModel>)PassValueUtil.getValue(MSG_DETAIL_LIST,true);		
		mAdapter = new MessageListAdapter(this, messageList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		if(messageList != null && messageList.size()>0){
			// Only the first message's id is sent to readMessage, together with the type code.
			messageLogic.readMessage(messageList.get(0).id, type);
		}
	}
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
	}
	
	@Override
	protected void initLogics() {
		super.initLogics();
		messageLogic = LogicFactory.getLogicByClass(IMessageLogic.class);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The web view title is chosen from the item's own type; an unknown type gives an empty
		// title.
		MessageModel model = messageList.get(position);
		String msg = "";
		if(model.type == 6){
			msg = getString(R.string.message_system);
		}else
		if(model.type == 7){
			msg = getString(R.string.message_youhui);
		}else
		if(model.type == 12){
			msg = getString(R.string.message_huodong);
		}else
		if(model.type == 13){
			msg = getString(R.string.message_kefu);
		}
		Util.openByWebView(this, model.url,msg);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_ll:
				finish();
				break;
		}
	}
	
	@Override
	public void finish() {
		// Sent whenever the screen finishes, before the superclass call.
		MessageCenter.getInstance().sendEmptyMessage(MsgMessage.MESSAGE_READ);
		super.finish();
	}

}
