/*
 * Reply holder for an order submission. It carries the order identifiers together with the payment
 * fields needed to start a payment: signing values, merchant and app ids, prepay data and result
 * codes from the payment side. Apart from code, every field is a plain string with no parsing or
 * validation, so amounts and times arrive as text.
 */
package com.lanrerix.platform.request.shopcart.order.data;

import com.lanrerix.platform.base.data.CommonResult;

public class SubmitOrdersItem extends CommonResult {
	public int code;
	public String msg;
	public String order_id;/*订单编号*/
	public String trade_no;/*订单编号*/
	public String app_sdk_sign;
	public String appid;
	public String appsecret;
	public String body;
	public String commission_price;
	public String confirmpay_url;
	public String createtime;
	public String dispatchprice;
	public String from_user;
	public String golden_ticket_realmoney;
	public String grade_code;
	public String ids;
	public String key;
	public String mch_id;
	public String merCustId;
	public String mer_date;
	public String mer_id;
	public String nonce_str;
	public String notify_url;
	public String ordersn;
	public String partner;
	public String paytype;
	public String phone_fee_price;
	public String points_price;
	public String prepay_id;
	/**
	 * Like the other amount fields here, for example dispatchprice and points_price, this is text;
	 * convert it before any arithmetic.
	 */
	public String price;
	public String prikey;
	public String private_key;
	public String result_code;
	public String ret_code;
	public String ret_msg;
	public String return_code;
	public String return_msg;
	public String seller_id;
	public String sign;
	public String sign_type;
	public String title;
	public String token;
	public String top_id;
	public String total;
	public String trade_no_f;
	public String trade_state;
	public String trade_type;
	public String type;
	public String version;
	public String weid;
}
