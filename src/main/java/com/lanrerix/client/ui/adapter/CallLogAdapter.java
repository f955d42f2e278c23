package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Call log rows of the dial pad: name (the number when the caller is unknown), number, time and
 * an in/out/missed mark; the detail mark hands the row to the callback.
 */
public class CallLogAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CallLogModel> list;
	private ContactCallback callback;

	public CallLogAdapter(Context context, ArrayList<CallLogModel> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.calllog_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.calllog_name);
			holder.number = (TextView) convertView.findViewById(R.id.calllog_number);
			holder.date = (TextView) convertView.findViewById(R.id.calllog_date);
			holder.type = (ImageView) convertView.findViewById(R.id.calllog_type);
			holder.detail = convertView.findViewById(R.id.calllog_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CallLogModel model = list.get(position);
		holder.name.setText(StringUtil.isEmpty(model.getName()) ? model.getNumber() : model.getName());
		holder.number.setText(model.getNumber());
		holder.date.setText(formatDate(model.getDate()));
		holder.type.setVisibility(View.VISIBLE);
		holder.type.setImageResource(typeIcon(model.getType()));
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

	static String formatDate(String millis) {
		try {
			return new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	static int typeIcon(String type) {
		if (String.valueOf(CallLog.Calls.INCOMING_TYPE).equals(type)) {
			return R.drawable.call_in;
		} else if (String.valueOf(CallLog.Calls.MISSED_TYPE).equals(type)) {
			return R.drawable.call_missed;
		}
		return R.drawable.call_out;
	}

	static class ViewHolder {
		TextView name;
		TextView number;
		TextView date;
		ImageView type;
		View detail;
	}
}
