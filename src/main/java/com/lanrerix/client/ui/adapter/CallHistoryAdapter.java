/*
 * Binds CallItem records to rows of callhistory_list_detail, one row per record, showing its
 * starttime, callednum, billsec and cost strings as given, with no formatting.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.history.data.CallItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class CallHistoryAdapter extends BaseAdapter {
	
	private ArrayList<CallItem> contactList;
	private Context context;

	public CallHistoryAdapter(ArrayList<CallItem> contactList,Context context){
		this.contactList = contactList;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return contactList==null?0:contactList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactList==null?null:contactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list is read without a null check; getView is reached only for positions below
		// getCount, which is zero when the list is null.
		CallItem model = contactList.get(position);
		ViewHolder holder;
		// Uses the ViewHolder pattern: findViewById runs once per inflated row and the holder
		// rides in the row's tag, so a recycled convertView reuses the same four TextViews.
		if(null == convertView){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.callhistory_list_detail, null);
			holder.starttime_text = (TextView) convertView.findViewById(R.id.starttime_text);
			holder.callednum_text = (TextView) convertView.findViewById(R.id.callednum_text);
			holder.billsec_text = (TextView) convertView.findViewById(R.id.billsec_text);
			holder.cost_text = (TextView) convertView.findViewById(R.id.cost_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, so a recycled row shows no text from its previous
		// record.
		holder.starttime_text.setText(model.starttime);
		holder.callednum_text.setText(model.callednum);
		holder.billsec_text.setText(model.billsec);
		holder.cost_text.setText(model.cost);
		return convertView;
	}

	private class ViewHolder{
		public View view;
		public TextView starttime_text;
		public TextView callednum_text;
		public TextView billsec_text;
		public TextView cost_text;
	}
}
