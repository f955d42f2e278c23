package com.lanrerix.platform.request.flow.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 字段名 必填 字段含义 packet_flow 是 流量值 my_price 是 价格 id 是 商品ID
 *         operators 是 运营商
 * 
 */
public class FlowDetail extends CommonResult
{
    /** 运营商 */
    public String operators;

    /** 流量值 */
    public String packet_flow;

    /** 价格 */
    public String my_price;

    /** 商品ID */
    public String id;
}
