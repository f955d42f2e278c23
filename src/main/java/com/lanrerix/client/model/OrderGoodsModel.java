/*
 * Plain record for one goods line inside an order; quantity, unit price and total price are all
 * Strings.
 */
package com.lanrerix.client.model;

public class OrderGoodsModel {

	public String id;

	public String weid;
	public String from_user;
	public String title;
	public String goodsid;
	public String total;
	public String thumb;
	public String optionname;
	public String goodstype;
	public String marketprice;
	public String optionid;
	public String unit;
	public String totalprice;
	public String shop_type;
}
