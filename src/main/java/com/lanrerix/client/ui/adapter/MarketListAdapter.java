package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Product rows: thumb, name, description, sale price and the original price struck through.
 */
public class MarketListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Product> list;

	public MarketListAdapter(Context context, ArrayList<Product> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.market_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.product_image);
			holder.name = (TextView) convertView.findViewById(R.id.product_name);
			holder.desc = (TextView) convertView.findViewById(R.id.product_desc);
			holder.price = (TextView) convertView.findViewById(R.id.product_price);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.product_old_price);
			holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Product p = list.get(position);
		ImageLoaderManager.getIntance().display(context, p.thumbImageUrl, holder.image, R.drawable.pic_thumb_bg, R.drawable.pic_thumb_bg);
		holder.name.setText(p.name);
		holder.desc.setText(p.description);
		holder.price.setText(context.getString(R.string.rmb) + p.salePrivce);
		holder.oldPrice.setText(context.getString(R.string.rmb) + p.originalPrivce);
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
		TextView name;
		TextView desc;
		TextView price;
		TextView oldPrice;
	}
}
