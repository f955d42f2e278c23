/*
 * Holds a list of AccountDetail entries, the phone_fee_scale value and the reply's code and msg.
 * The list starts empty, not null.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class AccountAllResult extends CommonResult{

	public ArrayList<AccountDetail> accountdetailList = new ArrayList<AccountDetail>();
	public String phone_fee_scale;
	public String msg;
	public int code;

}
