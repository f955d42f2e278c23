/*
 * Holds one order group with its goods lines in ordergoodslist and its money values as Strings.
 */
package com.lanrerix.client.model;

import java.util.ArrayList;

public class OrderWechatsModel {

	/**
	 * Starts at 0 on every new instance, and is the only field with an initial value other than
	 * its default.
	 */
	public int ischeck=0;
	public String unit;
	public String weid;
	public String dispatchprice;
	public String  money;
	public String title;
	public String total;
	public String is_valid;
	public ArrayList<OrderGoodsModel> ordergoodslist;
	public String dikou_money;
	public String dikou_money_msg;
	public String max_phone_fee;
	public String proportion_money;
	
}
