/*
 * Carries a member's profile response: VIP level and picture, balances, grade list, shareholder
 * data, referral link, and three tiers of commission titles with amounts. All amounts and counts
 * are kept as strings, so callers must parse them before doing arithmetic.
 */
package com.lanrerix.platform.request.member.data;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;

import java.util.ArrayList;

public class MemberItem extends CommonResult {
    public int code;
    public String msg;
    public String vip_name;
    public String vip_pic;
    public String phone_fee;//话费流量
    public String exchange_fee;//换购基金
    public String recommended_fee;//推荐人数

    public String headimage;
    public String currentgrade;
    /**
     * Starts as an empty list, so readers need no null check unless a parser replaces it with
     * null.
     */
    public ArrayList<Gradinfo> gradeList=new ArrayList<Gradinfo>();
    public String agentSpecialRight;
    public String sellerSpecialRight;


    public String sex;
    public String birthday;

    public String is_gudong;//是否是股东
    public String gudong_balance;//股东分红
    public String share_get;//股东分享所得
    public String weixin;//微信
    public String shareurl;//分享链接
    public String from_user2;//推荐人

    public String commissionFirstTitle;       //第一层提成标题
    public String commissionFirst;                //第一层提成

    public String commissionSecondTitle;      //第二层提成标题
    public String commissionSecond;               //第二层提成

    public String commissionThirdTitle;       //第三层提成标题
    public String commissionThird;                //第三层提成

}
