/*
 * Holds a cart listing reply: the status code, a message, the cart groups as ShoppingCartGroup
 * objects, and money and total kept as strings.
 */
package com.lanrerix.platform.request.shopcart.cart.data;

import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class ShoppingCartImte extends  CommonResult {
	public int code;
	public String msg;

	public ArrayList<ShoppingCartGroup> cartgrouplist;
	
	public String money;
	public String total;
}
