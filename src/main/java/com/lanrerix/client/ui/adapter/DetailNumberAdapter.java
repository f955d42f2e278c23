package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.NumberModel;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * A contact's numbers on its detail screen: the number and its kind (mobile, home, ...).
 */
public class DetailNumberAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NumberModel> list;

	public DetailNumberAdapter(Context context, ArrayList<NumberModel> list) {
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
			convertView = View.inflate(context, R.layout.number_list_item, null);
		}
		NumberModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.number_text)).setText(model.number);
		((TextView) convertView.findViewById(R.id.number_type)).setText(
				ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), model.type, ""));
		return convertView;
	}
}
