/*
 * Shows FreeGoodsDetail items as freeexchange_grid cells, each with an image, a title and a market
 * price. Cells are recycled through a ViewHolder stored as the view's tag. A tap starts
 * HomeGoodsDetailActivity and fills its static goodsid, type ("exchange") and goodsname from the
 * item.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.interact.data.FreeGoodsDetail;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 *  免费兑换商品
 */
public class FreeExchangeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * May be null, which shows no cells. Callers that change it must call notifyDataSetChanged.
	 */
	public ArrayList<FreeGoodsDetail> exchangegoodlist;
	
	public FreeExchangeAdapter(Context context,ArrayList<FreeGoodsDetail> exchangegoodlist){
		this.context = context;
		this.exchangegoodlist = exchangegoodlist;
	}

	@Override
	public int getCount() {
		// getView reads the list without a null check. It is only asked for positions below this
		// count, which is 0 for a null list.
		return exchangegoodlist==null?0:exchangegoodlist.size();
	}

	@Override
	public Object getItem(int position) {
		return exchangegoodlist==null?null:exchangegoodlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Declared final because the click listener below captures it.
		final FreeGoodsDetail exchangeModel = exchangegoodlist.get(position);
		// A cell is inflated and its child views are found only once, and each later reuse reads
		// them back from the tag.
		if(convertView==null){
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.freeexchange_grid, null);
			vh.iv_goodspic = (ImageView)convertView.findViewById(R.id.iv_goodsphoto);
			vh.tv_goodsname= (TextView)convertView.findViewById(R.id.tv_goodsname);
			vh.tv_goodsprice = (TextView)convertView.findViewById(R.id.tv_goodsprice);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// The thumb is passed to the shared image loader with R.drawable.u360 in both drawable
		// arguments.
		ImageLoaderManager.getIntance().display(context, exchangeModel.thumb, vh.iv_goodspic,R.drawable.u360,R.drawable.u360);
		vh.tv_goodsname.setText(exchangeModel.title);
		// Price is cleared when empty, so a recycled cell does not keep an old price.
		if (!StringUtil.isNullOrEmpty(exchangeModel.marketprice)){
			vh.tv_goodsprice.setText(exchangeModel.marketprice);
		}else{
			vh.tv_goodsprice.setText("");
		}
			// The listener is rebound on every call so that a recycled cell opens the item it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,HomeGoodsDetailActivity.class));
					HomeGoodsDetailActivity.goodsid =  exchangeModel.id;
					// The detail screen receives the same "exchange" type that
					// ExchangeGoodssAdapter sends.
					HomeGoodsDetailActivity.type="exchange";
					HomeGoodsDetailActivity.goodsname = exchangeModel.title;
				}
			});
		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_goodspic;
		TextView tv_goodsname;
		TextView tv_goodsprice;
	}
}
