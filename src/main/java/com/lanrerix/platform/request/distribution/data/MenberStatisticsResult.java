/*
 * Wraps a list of MemberNum rows, empty at construction, together with the reply's code and msg.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MenberStatisticsResult extends CommonResult {

	public ArrayList<MemberNum> membernumList = new ArrayList<MemberNum>();

	public int code;
	public String msg;
	 

}
