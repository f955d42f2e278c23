/*
 * Holds an int code, a text in mag, and account, password and msisdn strings; it has no logic.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class UserPswInfo extends CommonResult {
	public int code;
	public String mag;
	public String account;
	public String password;
	public String msisdn;
}
