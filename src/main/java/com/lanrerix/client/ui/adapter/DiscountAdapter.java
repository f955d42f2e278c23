/*
 * Shows ActivityAreaModel goods in discountlist rows with image, title, two prices, credit, sales
 * and top commission text. Tapping a row opens HomeGoodsDetailActivity for that goods. The detail
 * screen receives the goods id, the title and the type "home" through its static fields rather
 * than through the Intent.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class DiscountAdapter extends BaseAdapter {
	
	/**
	 * Public backing list; getCount and getView read it on every call.
	 */
	public ArrayList<ActivityAreaModel> arealist;
	private Context context;
	private LayoutInflater inflater;
	public String type;

	public DiscountAdapter(Context context, ArrayList<ActivityAreaModel> areaList,String type){
		this.context = context;
		// The inflater is created once here from the given context and reused for every new row.
		this.inflater = LayoutInflater.from(context);
		this.arealist = areaList;
		this.type = type;
	}
	@Override
	public int getCount() {
		return arealist==null?0:arealist.size();
	}

	@Override
	public Object getItem(int position) {
		return arealist==null?0:arealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ActivityAreaModel model = arealist.get(position);
		ViewHolder holder;
		if(null == convertView){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.discountlist, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_image1);
			holder.name = (TextView) convertView.findViewById(R.id.item_title1);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price1);
			holder.vipprice = (TextView) convertView.findViewById(R.id.tv_vipprice1);
			holder.give = (TextView) convertView.findViewById(R.id.tv_give1);
			holder.sales = (TextView) convertView.findViewById(R.id.item_sales1);
			holder.tv_return_money = (TextView) convertView.findViewById(R.id.tv_return_money1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All fields are rewritten on each bind, so a recycled row keeps nothing from its previous
		// goods. The text fields concatenate the model values as they are, with no number
		// formatting.
		ImageLoaderManager.getIntance().display(context, model.thumb, holder.iv,R.drawable.u360, R.drawable.u360);
		holder.name.setText(model.title);
		holder.price.setText("原价："+model.privateprice);
		holder.vipprice.setText("会员价："+model.marketprice);
		holder.give.setText(model.credit+"话币");
		Log.i("tag", "wowo+++"+holder.name.getText().toString());
		holder.sales.setText("已售："+model.sales);
		holder.tv_return_money.setText("最高："+model.max_commission+"元");
		// A fresh listener is set on each bind because the row may be recycled. It captures the
		// final model for this position, so a tap opens the goods now shown rather than the one
		// the row first held. The three static fields on HomeGoodsDetailActivity are overwritten
		// on every tap.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,HomeGoodsDetailActivity.class));
				HomeGoodsDetailActivity.goodsid = model.id;
				HomeGoodsDetailActivity.goodsname = model.title;
				HomeGoodsDetailActivity.type = "home";
			}
		});

		return convertView;
	}

	private class ViewHolder{
		public ImageView iv;
		public TextView name;
		public TextView price;
		public TextView vipprice;
		public TextView give;
		public TextView sales;
		public ImageView iv_neworzhe;
		public TextView tv_return_money;
	}
}
