package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Category menu of the goods list: the title of each category.
 */
public class CatagoryMenuAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AdItem> list;

	public CatagoryMenuAdapter(Context context, ArrayList<AdItem> list) {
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
			convertView = View.inflate(context, R.layout.home_catagorymenu_grid, null);
		}
		((TextView) convertView.findViewById(R.id.tv_menu_title)).setText(list.get(position).title);
		return convertView;
	}
}
