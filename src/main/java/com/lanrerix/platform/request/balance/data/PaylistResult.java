/*
 * Reply holder pairing an int code with a list of PayListItem groups and a tip string; array stays
 * null unless assigned.
 */
package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class PaylistResult extends CommonResult {

	public int code;
	public ArrayList<PayListItem> array;
	
	public String tip;  // 续费咨询 
	
}
