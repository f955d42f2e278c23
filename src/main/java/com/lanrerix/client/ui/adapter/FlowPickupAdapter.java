/*
 * Shows FlowDetail packages as flow_pickup_grid cells that hold only the flow amount. isCheck
 * records one selected position, and getView paints that cell red on pickup_red_bg while every
 * other cell is black on pickup_bg. Cells are recycled through a ViewHolder in the view's tag.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.request.flow.data.FlowDetail;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 流量包购买
 */
public class FlowPickupAdapter extends BaseAdapter {


	private Context context;
	/**
	 * Highlighted index. Its start value of -1 matches no cell.
	 */
	private int currentposition=-1;
	private ArrayList<FlowDetail> array;
	
	public FlowPickupAdapter(Context context,ArrayList<FlowDetail> array){
		this.context = context;
		this.array = array;
		
	}
	
	/**
	 * Stores the selection without redrawing. After notifyDataSetChanged, isCheck(0) highlights
	 * the first cell.
	 */
	public void isCheck(int position){
		this.currentposition =position;
	}
	
	@Override
	public int getCount() {
		return array==null?0:array.size();
	}

	@Override
	public Object getItem(int position) {
		return array==null?null:array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		FlowDetail model = array.get(position);
		// Inflation and lookups happen only for a new cell. Recycled cells reuse the holder in
		// their tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.flow_pickup_grid, null);
			holder.tv_flow_num = (TextView)convertView.findViewById(R.id.tv_flow_num);
			holder.ll_flow = (LinearLayout)convertView.findViewById(R.id.ll_flow);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Only packet_flow is shown in this layout, not my_price.
		holder.tv_flow_num.setText(model.packet_flow);

		// Both the selected and unselected branches set the colour and background, so a recycled
		// cell cannot keep an old highlight.
		if (position==currentposition){
			holder.tv_flow_num.setTextColor(context.getResources().getColor(R.color.red));
			holder.ll_flow.setBackgroundResource(R.drawable.pickup_red_bg);
		}else{
			holder.tv_flow_num.setTextColor(context.getResources().getColor(R.color.black));
			holder.ll_flow.setBackgroundResource(R.drawable.pickup_bg);
		}
		return convertView;
	}

	private class ViewHolder{
		public TextView tv_flow_num;
		public TextView tv_flow_price;
		public LinearLayout ll_flow;
	}
}
