package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Contacts found from the dial pad's digits: name and the number that matched (else its call
 * number or first number); the detail mark hands the contact to the callback.
 */
public class SearchAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ContactModel> list;
	private ContactCallback callback;

	public SearchAdapter(Context context, ArrayList<ContactModel> list) {
		this.context = context;
		this.list = list;
	}

	public void setCallback(ContactCallback callback) {
		this.callback = callback;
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
		CallLogAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new CallLogAdapter.ViewHolder();
			convertView = View.inflate(context, R.layout.calllog_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.calllog_name);
			holder.number = (TextView) convertView.findViewById(R.id.calllog_number);
			holder.date = (TextView) convertView.findViewById(R.id.calllog_date);
			holder.type = (android.widget.ImageView) convertView.findViewById(R.id.calllog_type);
			holder.detail = convertView.findViewById(R.id.calllog_detail);
			convertView.setTag(holder);
		} else {
			holder = (CallLogAdapter.ViewHolder) convertView.getTag();
		}
		final ContactModel model = list.get(position);
		holder.name.setText(model.getName());
		holder.number.setText(number(model));
		holder.date.setText("");
		holder.type.setVisibility(View.GONE);
		holder.detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onDetail(model);
				}
			}
		});
		return convertView;
	}

	private String number(ContactModel model) {
		if (model.getFullnumber() != null) {
			return model.getFullnumber();
		}
		if (model.getCallNo() != null) {
			return model.getCallNo();
		}
		ArrayList<NumberModel> phones = model.getPhoneList();
		return phones == null || phones.isEmpty() ? "" : phones.get(0).number;
	}
}
