/*
 * Bundles a response code and message with two lists: FreeExchangeMenu entries in menuList and
 * MerchantData entries in merchantitem.
 */
package com.lanrerix.platform.request.market.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;

import java.util.ArrayList;

public class MerchantListItem extends CommonResult{
	public int code;
	public String msg;
	public ArrayList<FreeExchangeMenu> menuList;
	public ArrayList<MerchantData> merchantitem;

}
