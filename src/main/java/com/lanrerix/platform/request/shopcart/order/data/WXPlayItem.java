/*
 * Status code and message returned for a WeChat payment request.
 */
package com.lanrerix.platform.request.shopcart.order.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 返回的微信支付实体
 */
public class WXPlayItem extends CommonResult{
	public int code;
	public String mag;//msg
}
