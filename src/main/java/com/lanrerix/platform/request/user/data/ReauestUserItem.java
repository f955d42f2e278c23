/*
 * Flat, behaviour-free result holder for a user record. It carries an int code and message, then
 * profile, sign-in, location, fee, token and page URL values. Every field except code is a String.
 * Numeric-looking values such as points, signDays, user_fee or flow_num therefore keep whatever
 * text they arrive with, and the reader must parse them.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class ReauestUserItem extends CommonResult {


    /**
     * Unlike UserAuthResult, code here has no initializer, so it reads 0 until something assigns
     * it.
     */
    public int code;
    public String msg;
    public String id;

    public String createtime;
    public String signDays;
    public String signStr;

    public String province;
    public String city;

    public String operator;
    public String from_user;

    public String levle;
    public String state;
    public String platform;
    public String expired_time;
    public String top_id;
    public String realname;
    public String mobile;
    public String user_fee;
    public String points;
    public String register_mcids;

    public String brand;
    public String version;
    public String help_address;
    public String from_user2;

    public String token;
    public String member_token;
    public String salt;
    public String weid;

    public String phone_expired_fee;
    public String phone_expired_time;
    public String phone_fee;
    public String private_transfer_ratio;
    public String discount_pay_notice;
    public String flow_expire_time;
    public String flow_num;
    public String check_order_url;
    public String about_url;

}
