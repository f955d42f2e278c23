/*
 * Binds MerchantData entries to the same exchangegoodslist rows as ExchangeGoodsAdapter, using the
 * same ViewHolder recycling and the same field-by-field binding. A tap stores the merchant name in
 * HomeFragment_Main's static field, writes the entry's weid to PlatformConfig under belong_to_weid
 * and sets "shangjia" to "1", then starts HomeFragment_Main. The two adapters differ only in their
 * model type and in which id field they store.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.exchange.data.MerchantData;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 兑换商品中心列表
 */
public class ExchangeGoodsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * A null list is allowed and shows no rows. Callers that change it must call
     * notifyDataSetChanged before the rows update.
     */
    public ArrayList<MerchantData> exchangegoodlist;

    public ExchangeGoodsListAdapter(Context context, ArrayList<MerchantData> exchangegoodlist) {
        this.context = context;
        this.exchangegoodlist = exchangegoodlist;
    }

    @Override
    public int getCount() {
        return exchangegoodlist == null ? 0 : exchangegoodlist.size();
    }

    @Override
    public Object getItem(int position) {
        return exchangegoodlist == null ? null : exchangegoodlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        final MerchantData shangjia = exchangegoodlist.get(position);
        // A row is inflated only when none is offered for recycling. Its child views are found
        // once and cached in the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.exchangegoodslist, null);
            vh.iv_find_image = (ImageView)convertView.findViewById(R.id.iv_find_image);
            vh.tv_find_title = (TextView)convertView.findViewById(R.id.tv_find_title);
            vh.iv_find_fang1 = (ImageView)convertView.findViewById(R.id.iv_find_fang1);
            vh.iv_find_fang2 = (ImageView)convertView.findViewById(R.id.iv_find_fang2);
            vh.iv_find_fang3 = (ImageView)convertView.findViewById(R.id.iv_find_fang3);
            vh.tv_find_adress = (TextView)convertView.findViewById(R.id.tv_find_adress);
            vh.tv_find_juli = (TextView)convertView.findViewById(R.id.tv_find_juli);
            vh.rb_find = (RatingBar)convertView.findViewById(R.id.rb_find);
            vh.tv_find_vipprice = (TextView)convertView.findViewById(R.id.tv_find_vipprice);
            vh.tv_find_price= (TextView)convertView.findViewById(R.id.tv_find_price);
            vh.tv_give = (TextView)convertView.findViewById(R.id.tv_give);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ImageLoaderManager.getIntance().display(context, shangjia.thumb, vh.iv_find_image,R.drawable.u360,R.drawable.u360);
        vh.tv_find_title.setText(shangjia.name);
        // Float.valueOf needs numeric text, so a star of "3" rates 3.0. Null or non-numeric text
        // throws.
        vh.rb_find.setRating(Float.valueOf(shangjia.star));


        // Visibility is set on both branches because a reused row may still hold the distance
        // state of another merchant.
        if (!StringUtil.isEmpty(shangjia.distance)){
            vh.tv_find_juli.setText("距离"+shangjia.distance);
            vh.tv_find_juli.setVisibility(View.VISIBLE);
        }else{
            vh.tv_find_juli.setVisibility(View.GONE);
        }
        // Each badge appears only for the exact string "1". The flags are dereferenced, so they
        // must not be null.
        if (shangjia.is_credit.equals("1")){
            vh.iv_find_fang1.setVisibility(View.VISIBLE);
        }else{
            vh.iv_find_fang1.setVisibility(View.GONE);
        }
        if (shangjia.is_dikou.equals("1")){
            vh.iv_find_fang2.setVisibility(View.VISIBLE);
        }else{
            vh.iv_find_fang2.setVisibility(View.GONE);
        }
        if (shangjia.is_discount.equals("1")){
            vh.iv_find_fang3.setVisibility(View.VISIBLE);
        }else {
            vh.iv_find_fang3.setVisibility(View.GONE);
        }
        // These text fields are cleared when empty, so recycled rows do not keep old values.
        if (!StringUtil.isEmpty(shangjia.goods_marketprice)){
            vh.tv_find_vipprice.setText("￥"+shangjia.goods_marketprice);
        }else{
            vh.tv_find_vipprice.setText("");
        }
        if (!StringUtil.isEmpty(shangjia.goods_productprice)){
            vh.tv_find_price.setText("原价"+shangjia.goods_productprice);
        }else{
            vh.tv_find_price.setText("");
        }
        if (!StringUtil.isEmpty(shangjia.goods_title)){
            // With businessArea "A" and goods_title "B" this shows "[A]B". businessArea itself is
            // not checked.
            vh.tv_find_adress.setText("[" + shangjia.businessArea+"]"+ shangjia.goods_title);
        }else{
            vh.tv_find_adress.setText("");
        }
        if (!StringUtil.isEmpty(shangjia.goods_credit)){
            // For example, goods_credit "50" is shown as "50话币".
            vh.tv_give.setText(shangjia.goods_credit + "话币");
        }else{
            vh.tv_give.setText("");
        }
        // The listener is replaced on each bind so the tap matches the entry currently bound to
        // this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment_Main.name = shangjia.name;
                // This writes weid, where ExchangeGoodsAdapter writes belong_to_weid, under the
                // same config key.
                PlatformConfig.setValue("belong_to_weid", shangjia.weid);
                PlatformConfig.setValue("shangjia", "1");
                context.startActivity(new Intent(context, HomeFragment_Main.class));

            }
        });

        return convertView;
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class ViewHolder {
        ImageView iv_find_image;
        TextView tv_find_title;
        TextView tv_find_juli;
        RatingBar rb_find;
        ImageView iv_find_fang1,iv_find_fang2,iv_find_fang3;
        TextView tv_find_vipprice,tv_give;
        TextView tv_find_jia,tv_find_price;
        TextView tv_find_adress;
    }
}
