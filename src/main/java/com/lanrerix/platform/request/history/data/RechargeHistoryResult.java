/*
 * Holds a recharge history response: an int code plus recharge records in a list that starts
 * empty.
 */
package com.lanrerix.platform.request.history.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class RechargeHistoryResult extends CommonResult {
	public int code;
    public  ArrayList<RechargeItem> RechargeList=new ArrayList<RechargeItem>();
}
