/*
 * Holds the code, message and info text returned by an order operation.
 */
package com.lanrerix.platform.datarequest.order.data;

import com.lanrerix.platform.base.data.CommonResult;

public class OrderOpResult extends CommonResult {
	public int code;
	public String msg;
	public String info;
}
