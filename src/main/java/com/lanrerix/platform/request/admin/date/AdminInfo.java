/*
 * Public-field record extending CommonResult that carries a result code and message alongside item
 * details (title, icon, image and detail URLs, types, position) and login fields.
 */
package com.lanrerix.platform.request.admin.date;

import com.lanrerix.platform.base.data.CommonResult;

public class AdminInfo extends CommonResult{
	public int code;
	public String msg;
	public String id;
	public String title;
	public int type;
	public String icon;
	public String imgurl;
	public String detail;
	public String url;
	/**
	 * unit and score are boxed Double, so they stay null when unset, unlike the int fields, which
	 * default to 0.
	 */
	public Double unit;
	public Double score;
	public int atype;
	public int stype;
	public String position;
	public String detailurl;
	
	public int opentype;
	public String account;
	public String password;
	public String validatecode;
	public int item;
}
