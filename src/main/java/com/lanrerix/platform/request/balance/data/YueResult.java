/*
 * Balance reply holder: code and msg plus several balance, point and expiry values, all kept as
 * strings, so comparisons and sums need parsing.
 */
package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

public class YueResult extends CommonResult {

	public int code;
	public String msg;
	
	/**
	 * 总余额
	 */
	public String user_fee;
	
	public String  phone_fee;
	
	public String  chat_time_balance;
	
	/**
	 * 聊币
	 */
	public String  points;
	
	public String expired_time;
	
	public String phone_expired_time;
	
	public String chat_expired_time;
	
}
