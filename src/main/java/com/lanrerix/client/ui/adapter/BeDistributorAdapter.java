/*
 * Lists the available distributor grades (Gradinfo) with image, name, optional gift goods,
 * talk-time and coin gifts, and price. The caller sets the member's current grade code with
 * myGradincode. getView compares that code numerically with each grade's code, so it must hold a
 * numeric string before rows are bound. The upgrade button appears only on higher grades, and
 * tapping it reports the row position to UpgradetovipListener.determine.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class BeDistributorAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Gradinfo> gradinfoList;
	private UpgradetovipListener uplistener;	
	private String gradincode;
	
	public BeDistributorAdapter(Context context, ArrayList<Gradinfo> gradinfoList, UpgradetovipListener uplistener) {
		this.context = context;
		this.gradinfoList = gradinfoList;
        this.uplistener = uplistener;
	}
	@Override
	public int getCount() {
		return gradinfoList == null ? 0 : gradinfoList.size();
	}
	
	/**
	 * Stores the current grade code compared in getView. Call notifyDataSetChanged afterwards for
	 * visible rows to pick up a change.
	 */
	public void myGradincode(String gradincode){
		this.gradincode = gradincode;
	}
	
	@Override
	public Object getItem(int position) {
		return gradinfoList == null ? null : gradinfoList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids don't distinguish rows.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Gradinfo model = gradinfoList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.bedistributorlist, null);
			holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
			holder.iv_goods_pic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
			holder.tv_vip_name = (TextView) convertView.findViewById(R.id.tv_vip_name);
			holder.tv_give_goods = (TextView) convertView.findViewById(R.id.tv_give_goods);
			holder.tv_give_huafei = (TextView) convertView.findViewById(R.id.tv_give_huafei);
			holder.tv_give_coin = (TextView) convertView.findViewById(R.id.tv_give_coin);
			holder.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_pay_money);
			holder.btn_upgradetovip = (TextView) convertView.findViewById(R.id.btn_upgradetovip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both codes are parsed as integers. For example, with current code "2", grades "1" and
		// "2" hide the button and grade "3" shows it.
		if(Integer.valueOf(gradincode) >= Integer.valueOf(model.code)){
			// Hidden views are shown again when a recycled row is reused for a grade that should
			// show the button, the goods image or the goods text.
			holder.btn_upgradetovip.setVisibility(View.GONE);
		}else{
			holder.btn_upgradetovip.setVisibility(View.VISIBLE);
		}
		ImageLoaderManager.getIntance().display(context, model.thumb, holder.iv_vip, R.drawable.u360, R.drawable.u360);
		// An empty goodsThumb hides the goods image instead of loading a placeholder.
		if(model.goodsThumb.equals("")){
			holder.iv_goods_pic.setVisibility(View.GONE);
		}else{
			holder.iv_goods_pic.setVisibility(View.VISIBLE);
			ImageLoaderManager.getIntance().display(context, model.goodsThumb, holder.iv_goods_pic, R.drawable.u360, R.drawable.u360);
		}
		holder.tv_vip_name.setText(model.name);
		// The gift goods line is shown only when productprice is non-empty.
		if(!StringUtil.isNullOrEmpty(model.productprice)){
			holder.tv_give_goods.setVisibility(View.VISIBLE);
			holder.tv_give_goods.setText("赠送商品："+model.productprice+"元");
		}else{
			holder.tv_give_goods.setVisibility(View.GONE);
		}
		holder.tv_give_huafei.setText("赠送话费："+model.every_monty_give_time+"分钟");
		holder.tv_give_coin.setText("赠送话币："+model.get_phone_fee+"话币");
		holder.tv_pay_money.setText("支付金额："+model.need_pay_money+"元");
		
		// Set again on every bind so a recycled row reports its current position rather than the
		// one it was created for.
		holder.btn_upgradetovip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				uplistener.determine(position);
			}
		});
		return convertView;
	}
	private class ViewHolder {
		public ImageView iv_vip;
		public ImageView iv_goods_pic;
		public TextView tv_vip_name;
		public TextView tv_give_goods;
		public TextView tv_give_huafei;
		public TextView tv_give_coin;
		public TextView tv_pay_money;	
		public TextView btn_upgradetovip;		
	}
	
	public interface UpgradetovipListener{
		 public void determine(int position);
	}
}
