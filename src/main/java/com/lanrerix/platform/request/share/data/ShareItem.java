/*
 * Plain holder for a reply's integer code, msg and four strings, which RequestSharemsg fills.
 */
package com.lanrerix.platform.request.share.data;

import com.lanrerix.platform.base.data.CommonResult;

public class ShareItem extends CommonResult{
	public int code;
	public String msg;
	public String weixin;
	public String weibo;
	public String friends;
	public String message;
}
