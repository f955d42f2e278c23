/*
 * Wide reply holder whose public String fields cover balances, a prepay id, WeChat SDK parameters,
 * order numbers, the ali_-prefixed parameters and a sign, next to an int code and msg. Nothing in
 * the class fills or checks these values, so every String field is null until assigned, and
 * callers must allow for null wherever a reply omits a value. Amounts such as price are text and
 * need parsing before any arithmetic.
 */
package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

public class PayTypeItem extends CommonResult {

	public int code;
	public String msg;
	public String phone_fee_balance;
	public String commission_balance;
	public String desc;
	public String prepay_id;
	
	// 微信sdk 参数
	public String wx_mch_id;   // 商家号
	public String wx_appsecret;
	public String wx_appid;
	public String wx_key;
	public String wx_confirmpay_url;
	
	public String weid;
	public String id;
	public String price;  // 实际支付
	public String flow_num;
	public String flow_num_commission;
	public String title;
	public String paytypeid;
	public String top_id;
	public String fee_type;
	public String m_time;
	public String card_no;   // 卡号
	public String card_type; // 卡类型
	public String note;
	public String from_user;
	
	/**
	 * return_code, return_msg and result_code are strings, unlike the int code above, so they are
	 * compared as text.
	 */
	public String discount_pay_id;
	public String return_code;
	public String return_msg;
	public String result_code;
	public String nonce_str;
	public String act_type;
	
	public String trade_type;
	
	public String out_trade_no;
	public String ali_notify_url;
	public String trade_no;
	public String ali_partner;
	public String ali_seller_id;
	public String ali_private_key;
	
	public String sign;
	
}
