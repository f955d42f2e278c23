/*
 * List adapter for orders: each row inflates R.layout.my_order_item and caches its three text
 * views in a ViewHolder stored as the row's tag, so a recycled row skips the view lookups. The row
 * count follows the list, and a null list gives zero rows.
 */
package com.lanrerix.client.ui.membership.shoporder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class MyOrderListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyOrder> list;
	/**
	 * Keeps the list by reference; changes to it show only after notifyDataSetChanged.
	 */
	public MyOrderListAdapter(Context context,ArrayList<MyOrder> list){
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
		final MyOrder order = list.get(position);
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context,R.layout.my_order_item,null);
			holder.order_state_num = (TextView) convertView.findViewById(R.id.order_state_num);
			holder.my_order_content = (TextView) convertView.findViewById(R.id.my_order_content);
			holder.order_item_price = (TextView) convertView.findViewById(R.id.order_item_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}
	
	/**
	 * Cached views for one row, attached with setTag when the row is first inflated.
	 */
	private class ViewHolder {
		
		public TextView my_order_content;
		public TextView order_state_num;
		public TextView order_item_price;
	}
	
	
}
