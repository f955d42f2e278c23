/*
 * Lists recharge history entries, filling each row of rechargehistory_list_detail with the pay
 * time, account name, pay type, destination and amount of one RechargeItem. Rows are recycled
 * through a ViewHolder stored as the view's tag, so the five findViewById lookups happen only when
 * a row is first inflated.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.history.data.RechargeItem;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RechargeItem> contactList;

	public RechargeAdapter(ArrayList<RechargeItem> childs, Context context) {
		this.contactList = childs;
		this.context = context;
	}

	public int getCount() {
		return contactList == null ? 0 : contactList.size();
	}

	/**
	 * Returns null when no list was given, which matches the count of 0 from getCount.
	 */
	public Object getItem(int position) {
		return contactList == null ? null : contactList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeAdapter.ViewHolder viewHolder = null;
		RechargeItem model = contactList.get(position);
		if (convertView == null) {
			viewHolder = new RechargeAdapter.ViewHolder();
			convertView = View.inflate(context,R.layout.rechargehistory_list_detail, null);
			viewHolder.Paytime = (TextView) convertView.findViewById(R.id.Paytime);
			viewHolder.acctname = (TextView) convertView.findViewById(R.id.acctname);
			viewHolder.paytype = (TextView) convertView.findViewById(R.id.paytype);
			viewHolder.dest = (TextView) convertView.findViewById(R.id.dest);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (RechargeAdapter.ViewHolder) convertView.getTag();
		}
		// All five fields are set on every bind, so a recycled row never keeps text from the entry
		// it showed before.
		viewHolder.Paytime.setText(model.paytime);
		viewHolder.acctname.setText(model.acctname);
		viewHolder.paytype.setText(model.paytype);
		viewHolder.dest.setText(model.dest);
		viewHolder.money.setText(model.money);
		return convertView;
	}

	private class ViewHolder {
		public View view;
		public TextView Paytime;
		public TextView acctname;
		public TextView paytype;
		public TextView dest;
		public TextView money;
	}
}
