/*
 * Holds a payment-information reply on top of CommonResult. It is a set of public fields, all
 * strings except the int code. It has no logic of its own, so whichever code fills it decides
 * which fields are set.
 */
package com.lanrerix.platform.request.flow.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 用户支出流量信息
 * 
 */
public class FlowPayinfoResult extends CommonResult
{
    public int code;
    public String msg;
    public String appid;
    public String prepay_id;
    public String nonce_str;
    public String mch_id;
    public String return_code;
    public String return_msg;
    public String result_code;
    public String sign;
    public String out_trade_no;
    public String desc;
    public String trade_type;
    public String id;
    public String confirmpay_url;

    /**
     * These fields have no counterpart in the group above. Each stays null until the code that
     * fills this object assigns it.
     */
    public String price;
    public String title;
    public String status;
    public String key;
    public String appsecret;
    public String top_id;
    public String grade_code;
    public String ali_notify_url;
    public String ali_seller_id;
    public String ali_partner;
    public String ali_private_key;
    public String paytype;
}
