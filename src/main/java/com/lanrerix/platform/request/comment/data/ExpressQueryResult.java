package com.lanrerix.platform.request.comment.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * Carries the parsed tracking reply. expresstList starts empty, so callers need no null check when
 * the data list is absent.
 */
public class ExpressQueryResult extends CommonResult {
	public int  code;
	public String msg;
	
	public String number;
	public String com;
	public String thumb;
	public String goodscount;
	public ArrayList<ExpressDetail> expresstList = new ArrayList <ExpressDetail>() ;
}
