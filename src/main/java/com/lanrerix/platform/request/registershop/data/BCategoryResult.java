/*
 * Carries a status code, a message and the list of category entries; the list starts empty rather
 * than null, so it can be iterated before anything is added.
 */
package com.lanrerix.platform.request.registershop.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class BCategoryResult extends CommonResult{

	public int code;
	public String msg;
	public ArrayList<BCategoryDetail> BcategorydetailList = new ArrayList<BCategoryDetail>();

}
