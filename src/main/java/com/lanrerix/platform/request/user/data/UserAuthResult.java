/*
 * Collects the result of an authorization check. It carries a code, account and credential values,
 * payment keys, sharing texts and URLs, sip server settings, update details and an ad list. Code
 * that parses the response fills these public fields directly; the class itself has no logic
 * beyond toString. Most values are Strings even where they look numeric; only licensestatus and
 * updateType are ints.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.ad.data.AdItem;

import java.util.ArrayList;

/**
 * 校验结果
 *
 */
public class UserAuthResult extends CommonResult {

    /**
     * Starts at -100 rather than the int default 0, so a result whose code was never assigned can
     * be told apart from one set to 0.
     */
    public int code = -100;

    public String id;
    public String account;
    public String number;
    public String password;

    public String validatecode;
    public String smsflag;

    public String alipaypartner;
    public String alipayseller;
    public String alipayrsaprivate;
    public String alipayrsapublic;

    public int licensestatus;
    public String storefront;
    public String weixinkey;


    public String tel;

    public String host;
    public String sipip;	// sip服务器地址
    public String sipport;	// sip服务器端口
    public String sipacct;	// sip用户名
    public String sippwd;	// sip密码

    public String wwwsite;	// Web服务地址
    public String showcallprex;	// 显示号短信前缀
    public String hidecallprex;	// 隐藏号短信前缀
    public String rollmsg;	// 滚动暂停消息

    public String msisdn;
    public String scplmkey;

    public String scplmcpid;

    public String weixinshare;
    public String weixinfriendshare;
    public String smsshare;
    public String weibokey;
    public String weiboshare;
    public String qzonetitle;
    public String qzoneshare;
    public String qzoneurl;
    public String qqtitle;
    public String qqshare;
    public String qqurl;


    public String hiringurl ;
    public String brandurl ;
    public String moreappurl ;
    public String merchantsurl ;
    public String qqimgurl ;
    public String qzoneimgurl ;
    public String adsver ;
    public String appver ;
    public String hotline ;


    public String updateUrl ; // 下载的地址
    public int updateType ; // 升级类型
    public String phone_fee;
    public String phone_expired_time;
    public String audio;
    public String expired_time;

    public String is_verify;

    public String token;


    /**
     * Created empty, never null, so callers can iterate or add to the list before any response is
     * parsed.
     */
    public ArrayList<AdItem> adList = new ArrayList<AdItem>();// 广告列表

    public String msg; // 错误提示信息


    public String weid;

    /**
     * Builds a debug string of selected fields only: id, token, host, the sip settings and the ad
     * list are not included. hotline, storefront and scplmkey are appended after hidecallprex with
     * no labels or separators, so their values run together.
     */
    @Override
    public String toString() {
        return "UserAuthResult [account=" + account + ", number=" + number
                + ", password=" + password + ", validatecode=" + validatecode
                + ", smsflag=" + smsflag + ", alipaypartner=" + alipaypartner
                + ", alipayseller=" + alipayseller + ", alipayrsaprivate="
                + alipayrsaprivate + ", alipayrsapublic=" + alipayrsapublic
                + ", weixinkey=" + weixinkey + ", tel=" + tel + ", wwwsite="
                + wwwsite + ", showcallprex=" + showcallprex
                + ", hidecallprex=" + hidecallprex + hotline + storefront
                + scplmkey + "]";
    }

}
