/*
 * Holds an account's msisdn and file value; code is kept as a String here rather than an int.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class UserImage extends CommonResult {

	public String code;
	public String account;
	public String msisdn;
	public String file;
}
