/*
 * Plain holder, not a CommonResult, for one entry of PayListItem's list; money values are strings,
 * so any arithmetic needs parsing first.
 */
package com.lanrerix.platform.request.balance.data;

public class PayItem {
	public String destmoney;
	public String money;
	public String title;
	public String url;  // 接口网址
	public int itemType;
}
