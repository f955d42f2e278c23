/*
 * Shows the goods of one order as rows with picture, title, option name, price and quantity. Each
 * row also has a return label that appears only when the item has back-status text. Tapping that
 * label either shows a wait notice or opens the return screen, depending on is_order_back, and it
 * passes the item's id and is_order_back through static fields of ReturnGoodsActivity.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrerix.client.ui.setting.order.ReturnGoodsActivity;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList<MyOrderChildren> goodslist;
	public OrderDetailAdapter(Context context, ArrayList<MyOrderChildren> goodslist){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.goodslist = goodslist;
	}
	@Override
	public int getCount() {
		
		return goodslist == null ? 0: goodslist.size();
	}

	@Override
	public Object getItem(int position) {
		
		// With a null list this returns the boxed Integer 0, not null, so callers casting to
		// MyOrderChildren must check first.
		return goodslist == null ? 0 :goodslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView ==null){
			vh = new ViewHolder();
			// Views are looked up once per new row and cached in the tag; recycled rows reuse
			// them.
			convertView = inflater.inflate(R.layout.ordergoodslist, null);
			vh.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
			vh.tv_shulian = (TextView) convertView.findViewById(R.id.tv_shulian);
			vh.tv_pice = (TextView) convertView.findViewById(R.id.tv_pice);
			vh.iv_goodspic = (ImageView) convertView.findViewById(R.id.iv_goodspic);
			vh.tv_goodSpe = (TextView) convertView.findViewById(R.id.tv_goodSpe);
			vh.tv_goods_back = (TextView) convertView.findViewById(R.id.tv_goods_back);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		final MyOrderChildren goodsmodel = goodslist.get(position);
		// An empty option name clears the spec text.
		if(!StringUtil.isNullOrEmpty(goodsmodel.optionname))
			vh.tv_goodSpe.setText(goodsmodel.optionname);
		else
			vh.tv_goodSpe.setText("");
		vh.tv_goodsname.setText(goodsmodel.title);
		vh.tv_pice.setText(goodsmodel.price);
		// Quantity is shown as "×" followed by total, for example "×2".
		vh.tv_shulian.setText("×"+goodsmodel.total);
		// The back label is hidden when there is no status text and shown
		// when the text is set.
		if(goodsmodel.backStatusStr==null||goodsmodel.backStatusStr.equals("")){
			vh.tv_goods_back.setVisibility(View.GONE);
		}else{
			vh.tv_goods_back.setText(goodsmodel.backStatusStr);
			vh.tv_goods_back.setVisibility(View.VISIBLE);
		}
		// The listener is attached even when the label is GONE; a GONE view receives no taps, so
		// it only matters when the label is shown.
		vh.tv_goods_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// is_order_back "0" shows a short toast and stays here; any other value, including
				// an empty string, opens the return screen. A null is_order_back throws on tap.
				if(goodsmodel.is_order_back.equals("0")){
					//0申请中
					Toast.makeText(context, "处理中，请耐心等待", Toast.LENGTH_SHORT).show();
				}else{
					context.startActivity(new Intent(context,ReturnGoodsActivity.class));
					// These statics are assigned right after startActivity, inside the same click
					// handler.
					ReturnGoodsActivity.goods_id=goodsmodel.id;
					ReturnGoodsActivity.case_type=goodsmodel.is_order_back;
				}
			}
		});
		// The same drawable serves as both the placeholder and the error image while the thumbnail
		// loads.
		ImageLoaderManager.getIntance().display(context, goodsmodel.thumb, vh.iv_goodspic, R.drawable.u360, R.drawable.u360);
		return convertView;
	}
	class ViewHolder {
		ImageView iv_goodspic;
		TextView tv_goodsname;
		TextView tv_shulian;
		TextView tv_pice;
		TextView tv_goodSpe;
		TextView tv_goods_back;
		}
}
