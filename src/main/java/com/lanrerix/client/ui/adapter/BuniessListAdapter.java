package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.setting.data.SJBean;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * The user's merchants: name and level of each.
 */
public class BuniessListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SJBean> list;

	public BuniessListAdapter(Context context, ArrayList<SJBean> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.buniess_list_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_sj_name);
			holder.tv_level = (TextView) convertView.findViewById(R.id.tv_sj_level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SJBean bean = list.get(position);
		holder.tv_name.setText(bean.name);
		holder.tv_level.setText(bean.level);
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_name;
		public TextView tv_level;
	}
}
