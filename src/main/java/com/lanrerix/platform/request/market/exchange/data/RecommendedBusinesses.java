/*
 * Plain holder for one recommended item, where every field, including counts and prices such as
 * sales or marketprice, is a String.
 */
package com.lanrerix.platform.request.market.exchange.data;

public class RecommendedBusinesses {
	public String id;
	public String weid;
	public String title;
	public String thumb; 
	public String description;
	public String sales;
	public String credit;
	public String marketprice;
	public String productprice;
	public String viewcount; 
	public String recount;
	public String shop_type;
	public String max_commission;
	public String isdiscount;

}
