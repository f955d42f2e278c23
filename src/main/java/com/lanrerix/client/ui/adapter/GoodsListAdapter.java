/*
 * Lists goods as tappable cards. getView binds each GoodsListModel's thumbnail, title, prices,
 * coin gift, sales and top commission into R.layout.discountlist, and a tap opens
 * HomeGoodsDetailActivity for that item. The public goodslist field backs every method, with null
 * treated as empty. Rows are recycled through a ViewHolder kept in the view tag, so lookups happen
 * once per inflated row, while the text, image and click listener are reset on every call.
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

import com.lanrerix.client.model.GoodsListModel;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	public ArrayList<GoodsListModel> goodslist;

	public GoodsListAdapter(Context context,
			ArrayList<GoodsListModel> goodslist) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.goodslist = goodslist;
	}

	@Override
	public int getCount() {
		return goodslist == null ? 0 : goodslist.size();
	}

	@Override
	public Object getItem(int position) {
		return goodslist == null ? null : goodslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final GoodsListModel model;
		// The model is final so that the click listener below captures the item at this position.
		model = goodslist.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.discountlist, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_image1);
			holder.name = (TextView) convertView.findViewById(R.id.item_title1);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price1);
			holder.vipprice = (TextView) convertView
					.findViewById(R.id.tv_vipprice1);
			holder.give = (TextView) convertView.findViewById(R.id.tv_give1);// 送话币
			holder.sales = (TextView) convertView.findViewById(R.id.item_sales1);
			holder.tv_return_money1 = (TextView) convertView
					.findViewById(R.id.tv_return_money1);
			convertView.setTag(holder);
		} else { // 有直接获得ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}
		// The thumbnail is requested on every call, because a recycled row may still show the
		// previous item's picture.
		ImageLoaderManager.getIntance().display(context, model.thumb, holder.iv,
				R.drawable.u360, R.drawable.u360);
		holder.name.setText(model.title);
		// Fixed labels wrap the raw model strings. privateprice fills the original-price label and
		// marketprice the member-price label; for example, max_commission "12.5" shows as 最高12.5元.
		holder.price.setText("原价：" + model.privateprice);
		holder.vipprice.setText("会员价：" + model.marketprice);
		holder.give.setText(model.credit + "话币");
		holder.sales.setText("已售：" + model.sales);
		holder.tv_return_money1.setText("最高"+model.max_commission+"元");
		// A new listener replaces the one left over from the row's previous item, so a tap always
		// opens the item now on screen.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item reaches the detail screen through static fields rather than Intent
				// extras. startActivity returns before that screen is created, so the fields set
				// just after the call are still in place first.
				context.startActivity(new Intent(context, HomeGoodsDetailActivity.class));
				HomeGoodsDetailActivity.goodsid = model.id;
				HomeGoodsDetailActivity.goodsname = model.title;
				HomeGoodsDetailActivity.type = "home";
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv;
		public ImageView iv_neworzhe;
		public TextView name;
		public TextView price;
		public TextView give;
		public TextView vipprice;
		public TextView sales;
		public TextView tv_return_money1;
	}
}
