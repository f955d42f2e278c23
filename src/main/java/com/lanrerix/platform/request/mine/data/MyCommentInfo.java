/*
 * One recharge order row as filled by RequestCashPayList; amounts, times and flags are all kept as
 * strings.
 */
package com.lanrerix.platform.request.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MyCommentInfo extends CommonResult {
	public int code;
	public String id;
	public String msg;
	public String name;
	public String odr_time;
	public String totalmoney;
	public String paymoney;
	public String odr_no;
	public String is_checked;
	public String paytype;
}
