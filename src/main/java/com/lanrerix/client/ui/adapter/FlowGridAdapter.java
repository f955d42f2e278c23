/*
 * Shows FlowDetail packages in a grid of flow_grid cells, each with a flow amount and a price.
 * isCheck stores one selected position, and getView draws that cell with red text and the
 * pickup_red_bg background and all others with black text and pickup_bg. Cells are recycled
 * through a ViewHolder in the view's tag.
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
public class FlowGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Index of the highlighted cell. -1 matches no position, so nothing is selected at first.
	 */
	private int currentposition=-1;
	private ArrayList<FlowDetail> array;
	
	public FlowGridAdapter(Context context,ArrayList<FlowDetail> array){
		this.context = context;
		this.array = array;
	}
	
	/**
	 * Only records the position; the grid redraws after notifyDataSetChanged. For example,
	 * isCheck(2) followed by a refresh turns cell 2 red and the others black.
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
		// A new cell is inflated only when none is offered for reuse, and its views are cached in
		// the tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.flow_grid, null);
			holder.tv_flow_num = (TextView)convertView.findViewById(R.id.tv_flow_num);
			holder.tv_flow_price = (TextView)convertView.findViewById(R.id.tv_flow_price);
			holder.ll_flow = (LinearLayout)convertView.findViewById(R.id.ll_flow);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

			holder.tv_flow_num.setText(model.packet_flow);
			holder.tv_flow_price.setText(model.my_price);

		// Both branches reset the colours and the background, because a reused cell may still show
		// the previous selection.
		if (position==currentposition){
			holder.tv_flow_num.setTextColor(context.getResources().getColor(R.color.red));
			holder.tv_flow_price.setTextColor(context.getResources().getColor(R.color.red));
			holder.ll_flow.setBackgroundResource(R.drawable.pickup_red_bg);
		}else{
			holder.tv_flow_num.setTextColor(context.getResources().getColor(R.color.black));
			holder.tv_flow_price.setTextColor(context.getResources().getColor(R.color.black));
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
