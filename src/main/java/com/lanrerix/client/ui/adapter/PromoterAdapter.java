/*
 * Shows a grid of PromoterDetail merchants, each cell with a logo, name, phone-fee reward, text
 * and a promote button whose label depends on two string flags. Tapping a cell saves that
 * merchant's weid in PlatformConfig under the key "wedid" and opens HomeFragment_Main. Tapping the
 * button instead hands the cell's position back to the promoter callback given to the constructor.
 * The list is kept by reference in the public field list, so the host can change its contents and
 * redraw.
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

import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.exchange.data.PromoterDetail;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class PromoterAdapter extends BaseAdapter{
	private Context context;
	public ArrayList<PromoterDetail> list;
	private LayoutInflater inflater;
	private promoter promo;
	public String type;
	/**
	 * Callback the host implements; promotershare receives the adapter position of the cell whose
	 * button was tapped, which is an index into list.
	 */
	public interface promoter{
		public void promotershare(int postion);
	}
	public PromoterAdapter(Context context,ArrayList<PromoterDetail> arealist,promoter promo){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list =arealist;
		this.promo = promo;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item is read first and kept final so both listeners below capture this cell's model
		// and position; both listeners are replaced on every bind, so a recycled view never acts
		// for the item it showed before.
		final PromoterDetail model =list.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.promoter_grid, null);
			vh.shop_logo = (ImageView) convertView.findViewById(R.id.shop_logo);
			vh.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
			vh.tv_get_coin = (TextView) convertView.findViewById(R.id.tv_get_coin);
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			vh.tv_promoter = (TextView) convertView.findViewById(R.id.tv_promoter);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ImageLoaderManager.getIntance().display(context, model.thumb, vh.shop_logo, R.drawable.u360, R.drawable.u360);
		vh.shop_name.setText(model.name);
		vh.tv_get_coin.setText(model.give_phone_fee);
		vh.tv_content.setText(model.original);
		
		if(model.is_promote_user.equals("0")){
			vh.tv_promoter.setText("成为推广员");
			vh.tv_promoter.setTextColor(context.getResources().getColor(R.color.tab_font_color_hold));
		}else if(model.is_promote_user.equals("1")){
			if(model.is_promote.equals("0")){
				vh.tv_promoter.setText("我要推广");
				vh.tv_promoter.setTextColor(context.getResources().getColor(R.color.tab_font_color_hold));
			}else if(model.is_promote.equals("1")){
				vh.tv_promoter.setText("已推广商家");
				vh.tv_promoter.setTextColor(context.getResources().getColor(R.color.tab_font_color_orange));
				vh.tv_promoter.setBackgroundResource(R.drawable.txt_orange);
			}
		}
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlatformConfig.setValue("wedid", model.weid);
				context.startActivity(new Intent(context,HomeFragment_Main.class));
			}
		});
		// The button has its own click listener, so a tap on it goes to promotershare and does not
		// also trigger the cell's navigation.
		vh.tv_promoter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				promo.promotershare(position);
			}
		});
		return convertView;
	}
	private class ViewHolder {
		public ImageView shop_logo;
		public TextView shop_name;
		public TextView tv_get_coin;
		public TextView tv_content;
		public TextView tv_promoter;
	}
}
