/*
 * Describes one account entry with id, type, number and holder name, all as strings. Here it is
 * used as a list element in AccountAllResult and GoldBackConfig.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

public class AccountDetail extends CommonResult{

	public String id;
	public String account_type;
	public String account_name;
	public String account_no;
	public String realname;
	public String account_type_name;
	public String content_msg;//txt
	public String content;//html
 
}
