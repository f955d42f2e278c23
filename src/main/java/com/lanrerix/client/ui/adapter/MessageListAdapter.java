package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.MessageModel;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Messages of one kind: title, date, short text, and a dot while the message is unread
 * (state 0).
 */
public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MessageModel> list;

	public MessageListAdapter(Context context, ArrayList<MessageModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.message_list_item, null);
		}
		MessageModel m = list.get(position);
		((TextView) convertView.findViewById(R.id.msg_title)).setText(m.title);
		((TextView) convertView.findViewById(R.id.msg_date)).setText(m.date);
		((TextView) convertView.findViewById(R.id.msg_content)).setText(m.instroduction == null ? m.content : m.instroduction);
		convertView.findViewById(R.id.msg_unread).setVisibility(m.state == 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
