/*
 * Holds the checkout preview that RequsetOrderSettlement parses: a status code and message, the
 * default address, the cart and overview amounts, commission settings, delivery methods and
 * merchant groups. Apart from code, every scalar is a string exactly as received, so callers parse
 * the amounts themselves.
 */
package com.lanrerix.platform.request.shopcart.order.data;

import com.lanrerix.client.model.ChangeGoodsModel;
import com.lanrerix.client.model.OrderWechatsModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 获取确认订单实体
 */
public class OrderSettlementItem extends CommonResult{
	
	//状态返回值
	public int code;
	public String msg;
	//地址
	public String id;
	public String weid;/*商家id*/
	public String openid;
	public String realname;/*nickname*/
	public String mobile;
	public String province;
	public String city;
	public String area;
	public String address;
	public String isdefault;
	public String deleted;
	//金额
	public String total;
	public String money;
	public String points;/*积分*/
	//佣金
	public String is_use_commission;
	public String commission_note;
	//订单概览
	public String order_totalmoney;
	public String order_ProductTotal;
	public String order_dispatchpriceTotal;
	public String order_totalNumber;
	public String points_money_percent_pay;
	//配送方式
	public ArrayList<SendTypeModel> sendtypelist;
	/**
	 * Holds one OrderWechatsModel per entry of data|cart|wechats, and each entry carries its own
	 * goods list.
	 */
	public ArrayList<OrderWechatsModel> orderaddresslist;
	public ArrayList<ChangeGoodsModel> changelist;
}
