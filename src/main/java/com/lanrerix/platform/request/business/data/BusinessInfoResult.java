/*
 * Result of RequestBusinessProfile. Both lists start empty and are replaced only when the matching
 * reply array exists, so that request never leaves them null.
 */
package com.lanrerix.platform.request.business.data;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 商家首页基本数据
 */
public class BusinessInfoResult extends CommonResult {
	public int code;
	public String msg;
	public ArrayList<BusinessDetail> businessdetailList = new ArrayList<BusinessDetail>();// 商户信息
	public ArrayList<ActivityAreaModel> productList = new ArrayList<ActivityAreaModel>();

}
