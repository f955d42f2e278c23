/*
 * Holds a cart item deletion reply: the status code, a message, a result text and a cart id.
 */
package com.lanrerix.platform.request.shopcart.cart.data;

import com.lanrerix.platform.base.data.CommonResult;

public class DeleteShoppingCartItem extends CommonResult {
	public int code;
	public String msg;

	public String result;
	public String cartid;
}
