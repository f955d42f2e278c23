/*
 * Holds the referral-sharing response: share thumbnail, title, link and description, member and
 * recharge totals for three referral generations, and an ad list.
 */
package com.lanrerix.platform.request.member.data;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class RecommendItem extends CommonResult {
    public int code;
    public String msg;
    public String thumb;    //分享用的缩略图
    public String title;    //分享标题
    public String url;      //分享链接
    public String info;
    public String desc;     //分享描述
    public String membercount1; //一代会员
    public String membercount2; //二代会员
    public String membercount3; //三代会员
    public String rechargecount1;   //一代充值
    public String rechargecount2;   //二代充值
    public String rechargecount3;   //三代充值
    /**
     * Not initialized here, so it stays null until a parser fills it.
     */
    public ArrayList<AdModel> adList;   //广告列表
}
