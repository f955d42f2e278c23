/*
 * Result of adding or editing an address: the reply's code, msg and info.
 */
package com.lanrerix.platform.request.shopcart.address.data;

import com.lanrerix.platform.base.data.CommonResult;

/** 添加地址*/
public class EditorAddAddressItem extends CommonResult {
	public int code;   //用户的错误标识
	public String msg;//错误信息
	public String info;
}
