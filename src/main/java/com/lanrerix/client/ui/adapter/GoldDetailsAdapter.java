/*
 * Shows gold detail entries as text rows: each GoldDetailsModel fills a time, a description and an
 * income cell of R.layout.golddetails. The public gdlist field backs getCount, getItem and
 * getView, and a null list reads as no rows. Row views are recycled, with their three TextViews
 * cached in a ViewHolder tag.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class GoldDetailsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Public so the owner can replace or refill the data; the widget picks up a change only after
	 * the usual data-set notification.
	 */
	public ArrayList<GoldDetailsModel> gdlist;

	public GoldDetailsAdapter(Context context,
			ArrayList<GoldDetailsModel> gdlist) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.gdlist = gdlist;
	}

	@Override
	public int getCount() {
		return gdlist == null ? 0 : gdlist.size();
	}

	@Override
	public Object getItem(int position) {
		return gdlist == null ? null : gdlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		GoldDetailsModel model;
		// A new row looks up its three TextViews once and stores them as the tag that later reuse
		// reads back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.golddetails, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_xiaofei = (TextView) convertView
					.findViewById(R.id.tv_xiaofei);
			holder.tv_shouzhi = (TextView) convertView
					.findViewById(R.id.tv_shouzhi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three texts are set on every call so that a reused row drops the values of its
		// previous entry.
		model = gdlist.get(position);
		holder.tv_time.setText(model.m_time);
		holder.tv_xiaofei.setText(model.desc);
		holder.tv_shouzhi.setText(model.income);
		return convertView;
	}

	class ViewHolder {
		TextView tv_time;
		TextView tv_xiaofei;
		TextView tv_shouzhi;
	}
}
