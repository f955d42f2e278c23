/*
 * Reply to an exchange-order submission: status, message, info, the new order id and the exchange
 * code.
 */
package com.lanrerix.platform.request.shopcart.order.data;

import com.lanrerix.platform.base.data.CommonResult;

/**付费换购返回**/
public class SubmitFreeExchangeOrderItem extends CommonResult {
	public int code;
	public String msg;
	public String info;
	public String orderid;
	public String exchange_code;/*换购码*/
}
