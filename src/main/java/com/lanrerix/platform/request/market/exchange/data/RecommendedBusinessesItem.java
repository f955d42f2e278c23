/*
 * Holds a response code, a message, a wechatsName and the rblsit list of RecommendedBusinesses
 * entries.
 */
package com.lanrerix.platform.request.market.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class RecommendedBusinessesItem extends CommonResult{
	public int code;
	public String msg;
	public String wechatsName;
	public ArrayList<RecommendedBusinesses> rblsit;

}
