package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.MallGoodsModel;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * Mall goods tiles: picture, name, price (struck through) and member price.
 */
public class MallGoodsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MallGoodsModel> list;

	public MallGoodsAdapter(Context context, ArrayList<MallGoodsModel> list) {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.business_goods_grid, null);
		}
		MallGoodsModel model = list.get(position);
		((ImageView) convertView.findViewById(R.id.iv_goods)).setImageResource(model.getResid());
		((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(model.getGoodsname());
		TextView price = (TextView) convertView.findViewById(R.id.tv_goods_price);
		price.setText(context.getString(R.string.rmb) + model.getPrice());
		price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) convertView.findViewById(R.id.tv_goods_vipprice)).setText(context.getString(R.string.rmb) + model.getVipprice());
		return convertView;
	}
}
