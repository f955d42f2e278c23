/*
 * Binds each order to a row in a flat list, joining the titles of its child items into one line.
 * getItem and getItemId return null and 0 for every position, so a caller that needs the order
 * must index the list itself.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Rows show an order's number and state, its goods and its price.
 */
public class MyOrderListAdapter extends BaseAdapter {
	private ArrayList<MyOrder> list;
	private Context context;

	public  MyOrderListAdapter(Context context,ArrayList<MyOrder> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The list must be non-null here even though getCount allows null, since getCount returns
		// 0 in that case and getView is then never reached.
		MyOrder order = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.my_order_item, null);
			holder.order_state_num = (TextView) convertView.findViewById(R.id.order_state_num);
			holder.my_order_content = (TextView) convertView.findViewById(R.id.my_order_content);
			holder.order_item_price = (TextView) convertView.findViewById(R.id.order_item_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StringBuilder content = new StringBuilder();
		// A null childrenlist is treated as empty, leaving the content text blank.
		for (int i = 0; order.childrenlist != null && i < order.childrenlist.size(); i++) {
			// Each title gets a trailing space and trim removes the last one: titles "A" and "B"
			// give "A B".
			content.append(order.childrenlist.get(i).title).append(' ');
		}
		// The order number and status description are separated by two spaces.
		holder.order_state_num.setText(order.ordersn + "  " + order.statusDesc);
		holder.my_order_content.setText(content.toString().trim());
		holder.order_item_price.setText(order.price);
		return convertView;
	}

	private class ViewHolder {

		public TextView order_state_num;
		public TextView my_order_content;
		public TextView order_item_price;

	}
}
