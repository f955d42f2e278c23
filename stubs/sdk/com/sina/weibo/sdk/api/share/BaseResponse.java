// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.BaseResponse (the Weibo app's answer to a share).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	/** 0 = sent, 1 = cancelled, 2 = failed */
	public int errCode;
	public String errMsg;
	public String transaction;
}
