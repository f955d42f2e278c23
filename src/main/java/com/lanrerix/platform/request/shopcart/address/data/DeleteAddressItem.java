/*
 * Result of deleting an address, carrying the reply's code, msg, id and info.
 */
package com.lanrerix.platform.request.shopcart.address.data;

import com.lanrerix.platform.base.data.CommonResult;

/**删除地址*/
public class DeleteAddressItem extends CommonResult {
	public int code;   //用户的错误标识
	public String msg;//错误信息
	public String id;//地址id
	public String info;//设置默认过的地址不能删除
	
}
