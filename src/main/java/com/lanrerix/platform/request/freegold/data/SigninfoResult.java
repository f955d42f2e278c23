/*
 * Holds a sign-in reply filled by RequestSigninfo: status code and message, info, choujiang_url,
 * day and month sign fields, and share details. Every field except code is a string.
 */
package com.lanrerix.platform.request.freegold.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 签到领取金币信息
 * 
 */
public class SigninfoResult extends CommonResult
{
    /**
     * 用户交互状态码
     */
    public int code;
    /** 系统返回情况描述 */
    public String msg;
    /** 签到信息 */
    public String info;
    /** 免费抽奖跳转地址 */
    public String choujiang_url;

    /** 每日签到数据 */
    public String day_type;
    public String day_signDays;
    public String day_signstr;

    /**
     * Month counterparts of the day fields, left null unless detail mode found data|month.
     */
    public String month_type;
    public String month_signDays;
    public String month_signstr;

    // 分享信息
    public String url;
    public String title;
    public String desc;
    public String thumb;
}
