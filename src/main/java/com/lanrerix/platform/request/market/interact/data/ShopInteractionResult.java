/*
 * Result of a shop interaction query. It holds a code and message, a count and resultCode kept as
 * Strings, an ad list, and two lists of interaction entries.
 */
package com.lanrerix.platform.request.market.interact.data;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class ShopInteractionResult extends CommonResult {
	public int code;
	public String msg;
	public String count;
	public String resultCode;
	public ArrayList<AdModel>adlsit;
	public ArrayList<InteractionBodyModel>classList;
	public ArrayList<InteractionBodyModel>linklist;
}
