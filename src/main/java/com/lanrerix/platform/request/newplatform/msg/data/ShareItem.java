/*
 * Response holder with share text for four channels, plus a numeric code and msg text.
 */
package com.lanrerix.platform.request.newplatform.msg.data;

import com.lanrerix.platform.base.data.CommonResult;

public class ShareItem extends CommonResult{
	public String friends;
	public String message;
	public String weibo;
	public String weixin;
	public int code;
	public String msg;
}
