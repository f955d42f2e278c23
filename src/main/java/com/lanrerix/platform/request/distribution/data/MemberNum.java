/*
 * Holds a total member count and three per-level counts, all kept as strings.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MemberNum extends CommonResult {
	
	public String totalcount;
	public String vipcount1;
	public String vipcount2;
	public String vipcount3;
	 

}
