/*
 * Carries only a reply's code and msg; code defaults to 0.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

public class CashinfoResult  extends CommonResult{
	
	public String msg;
	public int code;
}
