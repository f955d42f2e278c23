/*
 * Plain result holder with an int code, a message and info text, plus weid, phone, account and two
 * password strings. It has no behaviour of its own.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class QuickCZInfo extends CommonResult {
	public int code;
	public String msg;
	public String info;
	public String weid;
	public String phone;
	public String account;
	public String pass;
	public String password;
}
