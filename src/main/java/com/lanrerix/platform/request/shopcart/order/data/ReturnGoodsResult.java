/*
 * Reply to a return-goods application: a status code, a message and an info string.
 */
package com.lanrerix.platform.request.shopcart.order.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 申请退货返回的实体
 */
public class ReturnGoodsResult extends CommonResult{
	public int code;
	public String msg;
	public String info;
}
