/*
 * Result of a free-exchange query: a status code, a message, a menu list and a goods list, on top
 * of CommonResult.
 */
package com.lanrerix.platform.request.market.interact.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class FreeExchangeResult extends CommonResult {
	public String msg;
	public int code;
	public ArrayList<FreeExchangeMenu> menuList;
	public ArrayList<FreeGoodsDetail> freegoodsList;
	
}
