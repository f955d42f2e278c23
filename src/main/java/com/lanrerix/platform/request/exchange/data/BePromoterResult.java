/*
 * Result of the become-promoter call, holding the return code, message and info text.
 */
package com.lanrerix.platform.request.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;

public class BePromoterResult extends CommonResult{
	public String msg; // 返回信息

	public int code; // 返回码
	
	public String info; // 信息
}
