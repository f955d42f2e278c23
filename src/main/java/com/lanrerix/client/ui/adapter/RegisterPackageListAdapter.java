/*
 * Shows PackageDetail entries in cells of registershop_package_grid, each with a picture, phone
 * fee, card total fee, call times, description and total fee. Cells are recycled through a
 * ViewHolder tag, and the host can record a chosen position through isCheck.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.registershop.data.PackageDetail;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class RegisterPackageListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<PackageDetail> array;
	/**
	 * Written by isCheck; holds -1 until the first call.
	 */
	private int positions = -1;
	public RegisterPackageListAdapter(Context context,ArrayList<PackageDetail> array) {
		this.context = context;
		this.array = array;
	}
	public void isCheck(int positions){
		this.positions = positions;
	}
	@Override
	public int getCount() {
		return array == null ? 0 : array.size();
	}

	@Override
	public Object getItem(int position) {
		return array == null ? null : array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The item is fetched by position before the view is prepared, so position must lie within
		// array, whose size bounds getCount.
		PackageDetail model =array.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.registershop_package_grid, null);
			holder.iv_pic = (ImageView)convertView.findViewById(R.id.iv_pic);
			holder.shop_money = (TextView)convertView.findViewById(R.id.shop_money);
			holder.tv_package_money = (TextView)convertView.findViewById(R.id.tv_package_money);
			holder.tv_package_time = (TextView)convertView.findViewById(R.id.tv_package_time);
			holder.tv_package_desc = (TextView)convertView.findViewById(R.id.tv_package_desc);
			holder.tv_paymoney = (TextView)convertView.findViewById(R.id.tv_paymoney);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		} 
		// The picture, phone fee and total fee are set only when their strings are neither null
		// nor empty; card_total_fee, call_times and desc are set on every bind.
		if(!StringUtil.isNullOrEmpty(model.thumb)){
			ImageLoaderManager.getIntance().display(context, model.thumb, holder.iv_pic, R.drawable.u360, R.drawable.u360);
		}
		if(!StringUtil.isNullOrEmpty(model.phone_fee)){
			holder.shop_money.setText(model.phone_fee);
		}
		if(!StringUtil.isNullOrEmpty(model.total_fee)){
			holder.tv_paymoney.setText(model.total_fee);
		}
		holder.tv_package_money.setText(model.card_total_fee);
		holder.tv_package_time.setText(model.call_times);
		holder.tv_package_desc.setText(model.desc);
		return convertView;
	}
	private class ViewHolder {
		public ImageView iv_pic;
		public TextView shop_money;
		public TextView tv_package_money;
		public TextView tv_package_time;
		public TextView tv_package_desc;
		public TextView tv_paymoney;
	}
}
