package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrerix.shop5_sm8834.R;

/**
 * The brand rows of the brand preference screen: one picture each, from the app's own art (the
 * screen hands no list).
 */
public class BrandPreferenceAdapter extends BaseAdapter {

	private static final int[] BRANDS = { R.drawable.sale_mingpinghui, R.drawable.sale_shenghuojia,
			R.drawable.sale_shishang };

	private Context context;

	public BrandPreferenceAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return BRANDS.length;
	}

	@Override
	public Object getItem(int position) {
		return BRANDS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.brandpreference_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_brand);
		iv.setImageResource(BRANDS[position]);
		return convertView;
	}
}
