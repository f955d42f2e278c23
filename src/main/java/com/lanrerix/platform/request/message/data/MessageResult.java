/*
 * Message query result holding a status code, a message text and a list of MessageItem entries.
 */
package com.lanrerix.platform.request.message.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MessageResult extends CommonResult {
	public int code;
	public String msg;
	public ArrayList<MessageItem> list;
}
