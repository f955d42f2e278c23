/*
 * Shows one image row per LineModel in a list widget. getCount and getItem read the list passed to
 * the constructor, and a null list counts as empty. getView inflates R.layout.goonlineadapter only
 * for new rows and caches the ImageView in a ViewHolder stored as the row's tag.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrerix.client.model.LineModel;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class GoOnLineAdapter extends BaseAdapter  {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<LineModel> linelist;

	public GoOnLineAdapter(Context context,
			ArrayList<LineModel> orderlist) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.linelist = orderlist;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the widget never asks getView for one.
		return linelist == null ? 0 : linelist.size();
	}

	@Override
	public Object getItem(int position) {
		return linelist == null ? null : linelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LineModel model;
		// Only a fresh row pays for inflation and findViewById; a recycled row brings its holder
		// back through its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.goonlineadapter, null);
			holder.iv_typepic = (ImageView) convertView
					.findViewById(R.id.tv_acttype);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is set on every call because a recycled row still shows the picture of the
		// item it last held.
		model = linelist.get(position);
		holder.iv_typepic.setImageResource(model.getResid());
        return convertView;
	}

	class ViewHolder {
		ImageView iv_typepic;
	}
}
