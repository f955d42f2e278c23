/*
 * Plain record for one item in a goods list; every value, including prices, sales and counts, is a
 * public String.
 */
package com.lanrerix.client.model;

public class GoodsListModel {

	public String id;
	public String weid;
	public String title;
	public String thumb;
	public String recount;
	public String marketprice;
	public String privateprice;
	public String description;
	public String shop_type;
	public String sales;
	
	public String credit;
	public String viewcount;
	public String max_commission;
}
