/*
 * One shop entry as filled by RequestShop.parseData, with every field a String copied from the
 * JSON key of the same name. parseData never sets business_category_id, so it stays null there.
 */
package com.lanrerix.platform.request.market.exchange.data;

public class ShopInfo {
	public String weid;
    public String uid;
    public String name;
    public String thumb;
    public String displayorder;
    public String status;
    public String city;
    public String address;
    public String star;
    public String consumer_price;
    public String is_credit;
    public String max_phone_fee;
    public String proportion_money;
    public String is_dikou;
    public String is_discount;
    public String distance;
    public String goods_title;
    public String goods_marketprice;
    public String goods_productprice;
    public String goods_credit;
    public String businessArea;
    public String business_category_id;

}
