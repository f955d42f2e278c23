/*
 * Collects in one flat object every field a pay-type response can carry: the status code and
 * message, order and balance data, card details, Alipay and WeChat Pay settings, the plan fields
 * of the upgrade options, and the WeChat order fields. Which fields are filled depends on the
 * payment involved. The others stay null, or 0 for code.
 */
package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

public class PayTypeItem extends CommonResult {
	
	/**
	 * code is the only int here. Everything else, including prices and counts, arrives as text and
	 * must be parsed by the caller.
	 */
	public int code;  //  "code": 1,
	
	public String msg;  //  "msg": "依次充值信息获取成功！",
	/***
	 * 支付宝
	 */
	public String out_trade_no;//   "out_trade_no": "20150101001800",  //支付宝
	public String phone_fee_balance;//        "phone_fee_balance": "1",  //准备充值时间，月份对应数量
	public String commission_balance;//        "commission_balance": "1",  //流量
	public String ali_private_key;//        //支付宝 - 应用私钥
	public String card_no;//        "card_no": "1111 1111 1111 1111",
	public String card_type;//        "card_type": "聚元一卡通"  //聚元升值卡支付
	public String wx_mch_id;//        //微信支付
	public String wx_key;//        //微信支付-  验证签名用
	public String wx_appid;//        //微信支付-商户微信appid
	public String wx_appsecret;//        //微信支付-商户微信secret
	public String wx_confirmpay_url;//        //微信支付-确认接口（如果接口没有，则无此项）
	public String ali_seller_id;//        //支付宝 - 商户支付宝ID
	public String ali_notify_url;//        //支付宝
	public String ali_partner;//        //支付宝
	/////五种升值支付
	
	public String id;// "id": "20",    
	public String weid;// "weid": "29",     
	public String title;// "title": "1个月",     
	public String price;// "price": "1.00",     
	public String desc;// "desc": "描述",     
	/**
	 * paytypeid holds a comma-separated list, as in the sample "2,3,4", so split it before
	 * comparing single ids.
	 */
	public String paytypeid;// "paytypeid": "2,3,4",     
	public String fee_type;// "fee_type": "1", // 充值类型 1话费 2流量 3通话时间     
	public String note;// "note": "描述",     
	public String act_type;// "act_type": "1", // 1本人 2介绍人     
	public String top_id;// "top_id": "1",   //最高级别推荐人ID    
	public String m_time;// "m_time": "1",     
	public String discount_pay_id;// "discount_pay_id": "2",
	public String flow_num;//"flow_num": "0",  //升级要求的流量
	public String flow_num_commission;//desc": "平台级别升级所需流量",  //升级所占流量
	
	//微信专用
	public String nonce_str;//微信 - 随机字符串，保证唯一           
	public String sign;//微信 - 商户签名
	public String prepay_id;//微信 - 支付定单号
	public String return_code;//": "SUCCESS",           
	public String return_msg;//": "OK"           
	public String result_code;//": "SUCCESS",           
	public String trade_no;
	public String from_user;//用户方微信openid        
	public String trade_type;//": "JSAPI"
}
