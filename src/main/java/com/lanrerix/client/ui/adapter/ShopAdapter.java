/*
 * Fills each row of a shop list from a ShopInfo: thumbnail, name, star rating, an optional
 * distance, three flag icons, and price, title and credit labels. Rows are inflated once and then
 * recycled. Their child views are cached in a ViewHolder kept in the row's tag, so every bind must
 * set every view again. Tapping a row stores the shop's name in HomeFragment_Main.name and its
 * weid and a merchant flag in PlatformConfig, then starts HomeFragment_Main.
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
import com.lanrerix.platform.request.market.exchange.data.ShopInfo;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class ShopAdapter extends BaseAdapter {
    /**
     * Public and read on every count and bind; a null list shows no rows, and after the list is
     * replaced or changed the view needs notifyDataSetChanged to redraw.
     */
    public ArrayList<ShopInfo> shoplist;
    private Context context;
    public ShopAdapter(Context context, ArrayList<ShopInfo> shoplist) {
        this.context = context;
        this.shoplist = shoplist;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView, which reads the list without a null check, is
        // not reached.
        return shoplist == null ? 0 : shoplist.size();
    }

    @Override
    public Object getItem(int position) {
        return shoplist == null ? null : shoplist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves with the row whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener below captures the shop of this bind, not one bound later to
        // the same recycled row.
        final ShopInfo shangjia = shoplist.get(position);
        final ViewHolder vh;
        // On first use of a row, the layout is inflated without a parent and each child is looked
        // up once; a recycled row takes the cached holder from its tag instead.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.exchangegoodslist,
                    null);
            vh.iv_find_image = (ImageView) convertView
                    .findViewById(R.id.iv_find_image);
            vh.tv_find_title = (TextView) convertView
                    .findViewById(R.id.tv_find_title);
            vh.iv_find_fang1 = (ImageView) convertView
                    .findViewById(R.id.iv_find_fang1);
            vh.iv_find_fang2 = (ImageView) convertView
                    .findViewById(R.id.iv_find_fang2);
            vh.iv_find_fang3 = (ImageView) convertView
                    .findViewById(R.id.iv_find_fang3);
            vh.tv_find_adress = (TextView) convertView
                    .findViewById(R.id.tv_find_adress);
            vh.tv_find_juli = (TextView) convertView
                    .findViewById(R.id.tv_find_juli);
            vh.rb_find = (RatingBar) convertView.findViewById(R.id.rb_find);
            vh.tv_find_vipprice = (TextView) convertView
                    .findViewById(R.id.tv_find_vipprice);
            vh.tv_find_price = (TextView) convertView.findViewById(R.id.tv_find_price);
            vh.tv_give = (TextView) convertView.findViewById(R.id.tv_give);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ImageLoaderManager.getIntance().display(context, shangjia.thumb, vh.iv_find_image, R.drawable.u360,R.drawable.u360);
        vh.tv_find_title.setText(shangjia.name);
        // Float.valueOf parses the star text, so "4.5" gives four and a half stars; text that is
        // not a number throws NumberFormatException.
        vh.rb_find
                .setRating(Float.valueOf(shangjia.star));

        // With a distance of "120" the label reads the fixed prefix, then 120m; an empty distance
        // hides the label.
        if (!StringUtil.isEmpty(shangjia.distance)) {
            vh.tv_find_juli.setVisibility(View.VISIBLE);
            vh.tv_find_juli.setText("距离"
                    + shangjia.distance + "m");
        } else
            vh.tv_find_juli.setVisibility(View.GONE);// 距离：若没有距离，不展示

        // Each flag icon shows only when its field is exactly "1". Both branches set the
        // visibility, so a recycled row does not keep the icon of an earlier shop.
        if (shangjia.is_credit.equals("1")) {
            vh.iv_find_fang1
                    .setVisibility(View.VISIBLE);
        } else {
            vh.iv_find_fang1
                    .setVisibility(View.GONE);
        }

        if (shangjia.is_dikou.equals("1")) {
            vh.iv_find_fang2
                    .setVisibility(View.VISIBLE);
        } else {
            vh.iv_find_fang2
                    .setVisibility(View.GONE);
        }

        if (shangjia.is_discount.equals("1")) {
            vh.iv_find_fang3
                    .setVisibility(View.VISIBLE);
        } else {
            vh.iv_find_fang3
                    .setVisibility(View.GONE);
        }

        // The price, title and credit labels show their value when non-empty and are cleared
        // otherwise, so a recycled row does not keep the old text.
        if (!StringUtil.isEmpty(shangjia.goods_marketprice)) {
            // For a goods_marketprice of "25" the label reads ￥25.
            vh.tv_find_vipprice.setText("￥"+shangjia.goods_marketprice);
        } else {
            vh.tv_find_vipprice.setText("");
        }
        if (!StringUtil.isEmpty(shangjia.goods_productprice)) {
            vh.tv_find_price.setText("原价"+shangjia.goods_productprice);
        } else {
            vh.tv_find_price.setText("");
        }
        if (!StringUtil.isEmpty(shangjia.goods_title)) {
            // Only goods_title is tested; businessArea goes into the brackets as it is, so area
            // "East" and title "Lunch" give [East]Lunch.
            vh.tv_find_adress.setText("["+shangjia.businessArea+"]"+shangjia.goods_title);
        } else {
            vh.tv_find_adress.setText("");
        }
        if (!StringUtil.isEmpty(shangjia.goods_credit)) {
            vh.tv_give.setText(shangjia.goods_credit+"话币");
        } else {
            vh.tv_give.setText("");
        }
        // A new listener is set on each bind and replaces the old one, so a recycled row opens the
        // shop it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {//进入店铺首页
            @Override
            public void onClick(View v) {
                // The name and both config values are written before startActivity, so they
                // already hold this shop's data when the new screen is started.
                HomeFragment_Main.name = shangjia.name;//进入店铺首页的title
                PlatformConfig.setValue("belong_to_weid",
                        shangjia.weid);
                PlatformConfig.setValue("shangjia", "1");// 判断是商家
                Intent intent= new Intent(context,
                        HomeFragment_Main.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views as looked up at inflation, so later binds skip findViewById.
     */
    class ViewHolder {
        ImageView iv_find_image;
        TextView tv_find_title;
        ImageView iv_find_fang1;
        ImageView iv_find_fang2;
        ImageView iv_find_fang3;
        TextView tv_find_adress;
        TextView tv_find_juli;
        RatingBar rb_find;
        TextView tv_find_vipprice;
        TextView tv_find_jia;
        TextView tv_find_price;
        TextView tv_give;
    }
}
