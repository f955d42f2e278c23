/*
 * Result of the address-list call: code and msg from the reply, plus addresslist, which stays null
 * when the reply has no data array.
 */
package com.lanrerix.platform.request.shopcart.address.data;

import com.lanrerix.client.model.AdressListModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**显示收货地址*/
public class AddressListItem extends CommonResult {
	
	public int code;   //用户的错误标识
	public String msg;//错误信息
	public ArrayList<AdressListModel> addresslist;
	
}
