/*
 * Holds the result of a confirm-payment call as one flat, mutable record. Every field is public
 * and, apart from the int code, a String, so prices, totals, fees and times arrive as text and
 * must be parsed by whoever does arithmetic on them. Nothing here fills or validates the fields;
 * code that receives the response assigns them directly, and any string left unassigned stays
 * null. The fields cover order, delivery, commission and phone-fee figures, along with several
 * payment-gateway parameters and signatures.
 */
package com.lanrerix.platform.request.shop.data;

import com.lanrerix.platform.request.comment.data.CommentResult;

/**确认支付的接口*/
public class HappyShoppingPayItem extends CommentResult{
	/**
	 * An int, unlike every other field, so an unset code reads as 0 rather than null.
	 */
	public int code;
	public String msg;
	public String order_id;
	public String weid;
	public String from_user;
	public String ordersn;
	public String goodsprice;
	public String status;
	public String sendtype;
	public String paytype;
	public String price;
	public String id;//rowid
	public String addressid;
	public String mobile;
	public String transid;
	
	public String points;
	public String trade_type;
	public String is_exchange;
	public String grade_code;
	public String exchange_code;
	public String prepay_id;
	public String nonce_str;
	public String sign;
	public String sign_type;
	public String return_code;
	public String return_msg;
	public String result_code;
	
	public String shop_type;
	public String version;
	public String flow_num;
	public String ret_code;
	public String ret_msg;
	public String trade_state;
	public String app_sdk_sign;
	public String trade_no;
	
	public String notify_url;
	public String prikey;
	public String mch_id;
	public String appid;
	public String appsecret;
	public String type;//1代表微信支付
	public String remark;
	public String confirmtime;
	
	
	public String partner;//财付通会员号
    public String key;//财付通密钥
    public String username;//易宝用户号
    public String private_key;
    public String mer_id;
    public String mer_date;
    public String express;
    public String expresscom;//物流
    public String expresssn;//物流编号
    public String flownote;//服务流水单号，易宝字段
    public String flowmsg;//服务流水号信息	
    public String total;
    public String floworderid;//微票通支付网关生成的订单号
    public String dispatch;
    public String dispatchprice;//快递费用
    public String commission_price;//返利金额
    public String proportion_money;
    public String agent_phone_fee;//总计话费
    public String phone_fee_price;//代理商话费
    public String max_phone_fee;
    public String seller_id;//提货码
    public String createtime;//支付成功时间
    public String merCustId;//子账号
    /**
     * Although described as a set of cart ids, this is a single String, so callers must split it
     * themselves; this class defines no separator.
     */
    public String ids;//购物车id集合        
    public String totalCommission;   
    public String seller_remark;//所属代理商手机号码
    public String confirmpay_url;
    public String arrival_store_pay_valid_day;//提货期限
    public String body;//商品描述
    public String goodstype;
    public String delay;
    public String token;
	public String store_phone_fee;
	public String sent_number;
	public String belong_to_weid;
	public String totalPhone_time;
	public String title;
	public String top_id;
}
