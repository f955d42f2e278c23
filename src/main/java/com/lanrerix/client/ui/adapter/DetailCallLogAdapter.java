package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * The calls with one contact on its detail screen: time, in/out/missed mark and how long the
 * call took (m:ss).
 */
public class DetailCallLogAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CallLogModel> list;

	public DetailCallLogAdapter(Context context, ArrayList<CallLogModel> list) {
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
			convertView = View.inflate(context, R.layout.calllog_list_item_detail, null);
		}
		CallLogModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.detail_date)).setText(CallLogAdapter.formatDate(model.getDate()));
		((ImageView) convertView.findViewById(R.id.detail_type)).setImageResource(CallLogAdapter.typeIcon(model.getType()));
		int seconds = model.getDuration();
		((TextView) convertView.findViewById(R.id.detail_duration)).setText(String.format("%d:%02d", seconds / 60, seconds % 60));
		return convertView;
	}
}
