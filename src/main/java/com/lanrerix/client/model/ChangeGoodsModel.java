/*
 * Plain holder for one goods entry with an option, all public Strings; numeric values such as
 * recount and credit need parsing before use.
 */
package com.lanrerix.client.model;

public class ChangeGoodsModel {
	public String id;
	public String weid;
	public String title;
	public String thumb;
	public String marketprice;
	public String productprice;
	public String description;
	public String shop_type;
	public String optionid;
	public String optionname;
	public String type;
	public String viewcount;
	public String recount;
	public String credit;
	public String sendtype;
	public String belong_to_weid;
}
