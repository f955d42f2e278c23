/*
 * Holds the configuration strings that RequestWX parses: app ids, secret and key values, a disable
 * flag and money_to_phonefee.
 */
package com.lanrerix.platform.request.wx.data;

import com.lanrerix.platform.base.data.CommonResult;

public class WXinfo extends CommonResult {

	
	public String wx_appid;
	public String wx_appsecret;
	public String wx_key;
	public String qq_appid;
	public String disable_fenxiao;// 是否禁用分销
	public String money_to_phonefee;

}
