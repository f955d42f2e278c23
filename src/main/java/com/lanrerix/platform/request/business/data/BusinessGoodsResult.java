/*
 * Result of RequestBusinessGoods: code, msg and a productList that starts empty, so a reply
 * without goods still gives a usable list.
 */
package com.lanrerix.platform.request.business.data;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class BusinessGoodsResult extends CommonResult {

	public int code;
	public String msg;

	public ArrayList<ActivityAreaModel> productList = new ArrayList<ActivityAreaModel>();

}
