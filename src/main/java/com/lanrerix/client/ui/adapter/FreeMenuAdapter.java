package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Menu of the free exchange screen: each entry's title; the entry whose field was chosen with
 * CheckField is marked (red text, line under it).
 */
public class FreeMenuAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FreeExchangeMenu> list;
	private String checkedField;

	public FreeMenuAdapter(Context context, ArrayList<FreeExchangeMenu> list) {
		this.context = context;
		this.list = list;
	}

	public void CheckField(String field) {
		this.checkedField = field;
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
			convertView = View.inflate(context, R.layout.freeexchange_menu_grid, null);
		}
		FreeExchangeMenu menu = list.get(position);
		boolean checked = checkedField != null && checkedField.equals(menu.field);
		TextView title = (TextView) convertView.findViewById(R.id.tv_menu_title);
		title.setText(menu.title);
		title.setTextColor(context.getResources().getColor(checked ? R.color.red : R.color.black));
		convertView.findViewById(R.id.v_line).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
