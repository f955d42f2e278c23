/*
 * Holds the result of RequestRecord: code, msg and the record list. The list starts empty and is
 * replaced only when the reply has data.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class RecordinfoResult extends CommonResult {

	public ArrayList<Recordinfo> recordinfoList = new ArrayList<Recordinfo>();
 

	public int code;
	public String msg;
	 
}
