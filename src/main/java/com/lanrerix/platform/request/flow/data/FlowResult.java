/*
 * Carries a flow package lookup: the phone's area, a title, a count, an expiry time and a list of
 * FlowDetail entries. flowList starts empty rather than null, so callers can iterate it even when
 * nothing is added.
 */
package com.lanrerix.platform.request.flow.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 流量套餐获取
 * 
 */
public class FlowResult extends CommonResult
{
    /** 向账户充值流量的手机归属地 */
    public String phone_area;

    public String flow_title;

    public String flow_num;
    /** 流量到期时间 */
    public String flow_expire_time;

    /** 流量套餐列表 */
    public ArrayList<FlowDetail> flowList = new ArrayList<FlowDetail>();
    public int code;
    public String msg;
}
