/*
 * Shows recommended goods from a list of RecommendedBusinesses as rows with a thumbnail, title and
 * market price, recycling rows through a ViewHolder tag. Tapping a row opens
 * HomeGoodsDetailActivity and passes the item's id and title, plus the type "home", through static
 * fields of that activity rather than Intent extras.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinesses;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class RecommendedAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<RecommendedBusinesses> goodslist;

	public RecommendedAdapter(Context context,
			ArrayList<RecommendedBusinesses> goodslist) {
		this.context = context;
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
		ViewHolder vh;
		// Read outside the inflate branch and kept final so the click listener below captures this
		// row's item.
		final RecommendedBusinesses goods = goodslist.get(position);
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.exchangegoodslist, null);
			vh.iv_goodspic = (ImageView) convertView.findViewById(R.id.iv_goodsphoto);
			vh.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
			vh.tv_goodsprice = (TextView) convertView.findViewById(R.id.tv_goodsprice);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ImageLoaderManager.getIntance().display(context, goods.thumb, vh.iv_goodspic, R.drawable.u360, R.drawable.u360);
		vh.tv_goodsname.setText(goods.title);
		// The market price is shown as given, with no currency sign added.
		vh.tv_goodsprice.setText(goods.marketprice);
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// startActivity only queues the launch, so the static fields assigned right after
				// it on the same thread are in place before the detail activity is created.
				context.startActivity(new Intent(context, HomeGoodsDetailActivity.class));
				HomeGoodsDetailActivity.goodsid = goods.id;
				HomeGoodsDetailActivity.goodsname = goods.title;
				HomeGoodsDetailActivity.type = "home";
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_goodsprice;
		ImageView iv_goodspic;
		TextView tv_goodsname;
	}
}
