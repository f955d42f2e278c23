/*
 * Holds a call history response: an int code plus call records in a list that starts empty.
 */
package com.lanrerix.platform.request.history.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class CallHistoryResult extends CommonResult {
	public int code;
    public  ArrayList<CallItem> callList=new ArrayList<CallItem>();
}
