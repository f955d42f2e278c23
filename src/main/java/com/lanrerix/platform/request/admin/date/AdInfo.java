/*
 * Public-field record for one advert upload: icon, open type, position, target URL, image file,
 * admin login and phone number, plus a result code and message.
 */
package com.lanrerix.platform.request.admin.date;

import com.lanrerix.platform.base.data.CommonResult;

import java.io.File;

public class AdInfo extends CommonResult{
	/**
	 * Starts at -100 instead of Java's default 0, so a code that was never set differs from zero.
	 */
	public int code=-100;
	public String iconid;
	public int opentype; 
	public int position;
	public String openurl;
	public File imagefile;
	public String msg;
	public String advertid;
	public String iconname;
	public String adminaccount;
	public String adminpassword;
	public String msisdn;
}
