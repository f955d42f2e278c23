/*
 * Reply holder with an int code, msg, two PayMoneyModel lists and several plain string values.
 */
package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class PlayItem extends CommonResult {

	public int code;
	
	public String msg;
	
	/**
	 * Both lists hold PayMoneyModel entries and stay null until assigned; monthtitle and timetitle
	 * below are separate strings.
	 */
	public ArrayList<PayMoneyModel> monthlist;
	public ArrayList<PayMoneyModel> timelist;
	public String partner;
	public String private_key;
	public String seller_id;
	public String notify_url;
	public String timetitle;
	public String monthtitle;
	
	
	public String from_user;
	
	
}
