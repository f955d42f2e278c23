/*
 * Ad list response holding code, msg and InCallADModel entries; the list stays null until parsing
 * finds data.
 */
package com.lanrerix.platform.request.newplatform.ad.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 内容详情ad
 * 
 */
public class InCallADItem extends CommonResult {
	public int code;
	public String msg;
	public ArrayList<InCallADModel> calladlist;
}
