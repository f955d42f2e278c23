/*
 * Product detail record whose prices, stock, sales and weight are all kept as strings, so callers
 * must parse them before arithmetic; it has no methods beyond the empty constructor.
 */
package com.lanrerix.platform.request.ad.data;

public class GoodsDetails implements Cloneable {
	
	public String id;
	public String title;
	public String thumb;
	public String max_commission;
	public String costprice;//原价
	public String productprice;//销售价
	public String sales;
	public String credit;
	public String stock;
	public String marketprice;
	public String description;
	public String content_url;
	public String share_url;
	public String specs;
	public String weight;
	public String max_phone_fee; //最大手机号码费用
	public String  dikouMoney;  //抵扣后的钱
	
	public String weid;
	public String phone_time;
	
	public GoodsDetails() {}
	
}
