/*
 * Builds the home product list. Each ActivityAreaModel fills an R.layout.home_list_item row with
 * image, title, prices, sales, rating, a computed deduction price, a sold-out badge and a
 * commission badge, and a tap opens HomeGoodsDetailActivity for that item. The public list field
 * backs every method. Rows are recycled through a ViewHolder kept as the view tag, while every
 * bound value and the click listener are reapplied on each getView call. Several model strings are
 * parsed as numbers during binding, so their format matters.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.shop5_sm8834.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HomeListAdapter extends BaseAdapter {
	private Context context;
	public ArrayList<ActivityAreaModel> list;

	public HomeListAdapter(Context context, ArrayList<ActivityAreaModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Needs a non-null list and a position below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final ActivityAreaModel model;
		model = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.home_list_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_image);
			holder.name = (TextView) convertView.findViewById(R.id.item_title);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.vipprice = (TextView) convertView.findViewById(R.id.tv_vipprice);
			holder.tv_dikou = (TextView) convertView.findViewById(R.id.tv_dikou);
			holder.iv_selleout = (ImageView) convertView.findViewById(R.id.iv_selleout);
			holder.sales = (TextView) convertView.findViewById(R.id.item_sales);
			holder.ll_goods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
			holder.ll_web = (LinearLayout) convertView.findViewById(R.id.ll_web);
			holder.iv_web = (ImageView) convertView.findViewById(R.id.web_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.web_title);
			holder.tv_str=(TextView) convertView.findViewById(R.id.web_str);
			holder.iv_goods_commission=(ImageView) convertView.findViewById(R.id.iv_goods_commission);
			holder.tv_comment_rate=(TextView) convertView.findViewById(R.id.tv_comment_rate);
			convertView.setTag(holder);
		} else { // 有直接获得ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}
		// The same thumbnail URL is loaded into both the goods image and the web-style image.
		ImageLoaderManager.getIntance().display(context, model.thumb, holder.iv, R.drawable.u360, R.drawable.u360);
		ImageLoaderManager.getIntance().display(context, model.thumb, holder.iv_web, R.drawable.u360, R.drawable.u360);
		holder.name.setText(model.title);
		holder.price.setText("原价：" + model.privateprice);
		holder.vipprice.setText("会员：" + model.marketprice);
		holder.sales.setText("已售：" + model.sales);
		holder.tv_comment_rate.setText(model.comment_rank_avg+"好评");
		// When both marketprice and dikouMoney are non-empty, the label shows the member price
		// minus the deduction, plus max_phone_fee coins. For example, "99.9" and "20" give 79.9,
		// which the ".00" pattern formats as "79.90", so the label reads 抵扣价：79.90元+ followed by
		// the coin count. Otherwise the label shows marketprice alone. A null or non-numeric value
		// makes this step throw.
		if (!(model.marketprice.equals("")) && !(model.dikouMoney.equals(""))) {
			DecimalFormat decimalFormat = new DecimalFormat(".00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
			String dikou = decimalFormat.format(Float
					.parseFloat(model.marketprice)
					- Float.parseFloat(model.dikouMoney));// format 返回的是字符串
			holder.tv_dikou.setText("抵扣价：" + dikou + "元+" + model.max_phone_fee + "币");
		} else {
			holder.tv_dikou.setText("抵扣价：" + model.marketprice + "元");
		}
		holder.tv_title.setText(model.title);
		// total is parsed as an int: a value above zero hides the sold-out image, and zero or less
		// shows it. A string that is not an integer throws NumberFormatException.
		if(Integer.parseInt(model.total)>0){
			holder.iv_selleout.setVisibility(View.GONE);
		}else{
			holder.iv_selleout.setVisibility(View.VISIBLE);
		}
		// max_commission is parsed as a float, and only a positive value shows the commission
		// badge; "0" or "0.00" hide it.
		if(Float.parseFloat(model.max_commission)>0){
			holder.iv_goods_commission.setVisibility(View.VISIBLE);
		}else{
			holder.iv_goods_commission.setVisibility(View.GONE);
		}
		// A fresh listener per call replaces the one from the row's previous item, so a tap opens
		// the item now shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,
						HomeGoodsDetailActivity.class));
				// The detail screen reads these static fields, which are set after startActivity
				// returns but before that screen is created.
				HomeGoodsDetailActivity.goodsid = model.id;
				HomeGoodsDetailActivity.goodsname = model.title;
				HomeGoodsDetailActivity.type = "home";
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv;
		public LinearLayout ll_goods;
		public LinearLayout ll_web;
		public ImageView iv_web;
		public ImageView iv_selleout;
		public ImageView iv_goods_commission;
		public TextView name;
		public TextView price;
		public TextView give;
		public TextView vipprice;
		public TextView sales;
		public TextView tv_title;
		public TextView tv_str;
		public TextView tv_dikou;
		public TextView tv_return_money;
		public TextView tv_comment_rate;
	}
}
