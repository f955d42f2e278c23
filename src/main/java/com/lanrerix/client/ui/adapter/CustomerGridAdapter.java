package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * The shop's customer service people: a service mark and the name of each.
 */
public class CustomerGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ClientInfo> list;

	public CustomerGridAdapter(Context context, ArrayList<ClientInfo> list) {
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
			convertView = View.inflate(context, R.layout.customer_grid, null);
		}
		((TextView) convertView.findViewById(R.id.tv_customer_name)).setText(list.get(position).sender_name);
		return convertView;
	}
}
