/*
 * Response holder pairing a numeric code and msg text with a list of MessageModel entries.
 */
package com.lanrerix.platform.request.newplatform.msg.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MessageItem extends CommonResult {
	public int code;
	public String msg;
	public ArrayList<MessageModel> msglist;
}
