package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * <p>
 * Title: CreateOrderResult
 * </p>
 * <p>
 * Description:订单创建返回
 * </p>
 * 
 */
public class CreateOrderResult extends CommonResult {

	/**
	 * 订单ID
	 */
	public String id;

	/** 订单状态 */
	public String status;

	/**
	 * Server-supplied text; only declared here, the shown code never fills it.
	 */
	public String message;

}
