package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.MallModel;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Mall category tiles: the local picture and the name of each.
 */
public class MallGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MallModel> list;

	public MallGridAdapter(Context context, ArrayList<MallModel> list) {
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
			convertView = View.inflate(context, R.layout.app_grid_item, null);
		}
		MallModel model = list.get(position);
		((ImageView) convertView.findViewById(R.id.app_grid_item_icon)).setImageResource(model.getResid());
		((TextView) convertView.findViewById(R.id.app_grid_item_name)).setText(model.getName());
		return convertView;
	}
}
