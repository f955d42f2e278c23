/*
 * Ad list reply: status code, message and the parsed ads; adList starts as an empty list, not
 * null.
 */
package com.lanrerix.platform.request.ad.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class AdResult extends CommonResult {

	public int code;
	public String msg;

	public String appver;
	public String audio;
	
	public ArrayList<AdItem> adList = new ArrayList<AdItem>();
	
	public AdResult() { }
	
}
