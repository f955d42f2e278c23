/*
 * Holds the reply to a package payment order: the order number, title, description and price,
 * followed by the gateway parameters needed to start payment. One group is prefixed ali_; the
 * other carries appid, mch_id, nonce_str, sign, prepay_id and the result and return codes. Every
 * value except code is kept as a raw String, so nothing here is checked or converted.
 */
package com.lanrerix.platform.request.registershop.data;

import com.lanrerix.platform.base.data.CommonResult;

public class PackagePayResult extends CommonResult {
    public int code;//错误代码，0表示正确
    public String msg;//一句话描述代码
    public String out_trade_no;//唯一订单号
    public String title;//订单标题
    public String desc;//文字描述
    public String price;//价格(元)
    public String ali_partner;//公用卡
    public String ali_seller_id;//交易者支付宝账号
    public String ali_private_key;//签名签名Key
    public String ali_notify_url;//通知目录URL
    public String appid;
    public String appsecret;
    public String mch_id;
    public String key;
    public String nonce_str;
    public String sign;
    public String result_code;
    public String return_code;
    public String return_msg;
    public String trade_type;
    public String prepay_id;

}
