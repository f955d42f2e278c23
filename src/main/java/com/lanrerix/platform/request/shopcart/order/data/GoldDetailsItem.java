/*
 * Result holder for a gold-details reply: a status code, a message and a list of GoldDetailsModel
 * entries.
 */
package com.lanrerix.platform.request.shopcart.order.data;

import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class GoldDetailsItem extends CommonResult{
	public int code;
	public String msg;
	public ArrayList<GoldDetailsModel> gdlist; 
}
