/*
 * Reports a shop application's review state with a status code and message, plus the apply status
 * and pay model as raw strings.
 */
package com.lanrerix.platform.request.registershop.data;

import com.lanrerix.platform.base.data.CommonResult;

public class ReviewResult extends CommonResult {

	public int code;//	是	错误代码，0表示正确
	public String msg;//	是	若错误则给出错误

	public String apply_status;//	是	审核中 未申请 已付款 、已结算、审核通过3-5个工作日
	public String paymodel;

}
