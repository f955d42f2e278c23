/*
 * Plain record for one list entry, with name, thumb and location text, plus goods price and title
 * fields. The is_credit, is_discount and is_dikou values are Strings, so checks must compare text.
 */
package com.lanrerix.client.model;

public class WechatsListModel {
	public String uid;
	public String belong_to_weid;
	public String name;
	public String thumb;
	public String status;
	public String is_credit;
	public String is_discount;
	public String is_dikou;
	public String max_phone_fee;
	public String proportion_money;
	public String consumer_price;
	public String displayorder;
	public String star;
	public String distance;
	public String businessArea;
	public String city;
	public String address;
	public String goods_marketprice;
	public String goods_productprice;
	public String goods_credit;
	public String goods_title;
}
