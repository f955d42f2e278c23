/*
 * Result of the promoter list call. promoterList starts as an empty list, so readers get an empty
 * list rather than null when the reply has none.
 */
package com.lanrerix.platform.request.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class PromoterResult extends CommonResult{
	public String msg; // 返回信息

	public int code; // 返回码

	public ArrayList<PromoterDetail> promoterList = new ArrayList<PromoterDetail>();// 推广列表
	
	public String is_promote_user;
}
