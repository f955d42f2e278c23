/*
 * Lists ChangeGoodsModel items as goods rows, reusing the ordergoodslist layout and filling each
 * row with a title, market price and thumbnail. Rows are recycled through a ViewHolder tag, so the
 * view lookups happen only when a row is first inflated.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.ChangeGoodsModel;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class SettlementExchangeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ChangeGoodsModel> changelist;

	public SettlementExchangeAdapter(Context context,ArrayList<ChangeGoodsModel> changelist) {
		this.context = context;
		this.changelist = changelist;
		// One inflater is built from the given context and used for every new row.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return changelist == null ? 0 : changelist.size();
	}

	@Override
	public Object getItem(int position) {
		return changelist == null ? null : changelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.ordergoodslist, null);
			vh.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
			vh.tv_shulian = (TextView) convertView.findViewById(R.id.tv_shulian);
			vh.tv_pice = (TextView) convertView.findViewById(R.id.tv_pice);
			vh.iv_goodspic = (ImageView) convertView.findViewById(R.id.iv_goodspic);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The item is read only after the holder is ready, since it needs nothing but the
		// position; the price is shown as given, without the ¥ prefix that SettlementAdapter adds
		// in the same layout.
		ChangeGoodsModel goodsmodel = changelist.get(position);
		vh.tv_goodsname.setText(goodsmodel.title);
		vh.tv_pice.setText(goodsmodel.marketprice);

		ImageLoaderManager.getIntance().display(context, goodsmodel.thumb, vh.iv_goodspic, R.drawable.u360, R.drawable.u360);
		Log.i("tag", goodsmodel.title);
		return convertView;
	}

	class ViewHolder {
		TextView tv_goodsname;
		TextView tv_shulian;
		TextView tv_pice;
		ImageView iv_goodspic;
	}
}
