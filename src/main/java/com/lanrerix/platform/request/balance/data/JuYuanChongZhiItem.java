/*
 * Carries only a reply's int code and msg string on top of CommonResult.
 */
package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

public class JuYuanChongZhiItem extends CommonResult {

	public int code;
	public String msg;
}
