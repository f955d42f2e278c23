/*
 * Holds a response code, a message and a searchgoodslist of ActivityAreaModel entries, and extends
 * CommonResult.
 */
package com.lanrerix.platform.request.market.exchange.data;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class FreeExchangeSearchItem extends CommonResult{
	public int code;
	public String msg;
	public ArrayList<ActivityAreaModel> searchgoodslist;

}
