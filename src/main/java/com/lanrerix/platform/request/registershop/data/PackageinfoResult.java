/*
 * Carries the package list reply: a status code, a message and PackageDetail entries, starting as
 * an empty list.
 */
package com.lanrerix.platform.request.registershop.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class PackageinfoResult extends CommonResult{
	public int code;//	是	错误代码，0表示正确
	public String msg;//		是	一句话描述代码
	public ArrayList<PackageDetail> packageList = new ArrayList<PackageDetail>();

}
