/*
 * Carries the first registration step's reply: a status code, a message and the store-opening
 * protocol text.
 */
package com.lanrerix.platform.request.registershop.data;

import com.lanrerix.platform.base.data.CommonResult;

public class Step1Result extends CommonResult {
	public int code;//	0	错误代码，0表示正确
	public String msg;//	"前年错误"	若错误则给出错误信息
	public String open_store_protocol;//	协议相关内容

}
