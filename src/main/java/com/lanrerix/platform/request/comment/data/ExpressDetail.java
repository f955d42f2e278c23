package com.lanrerix.platform.request.comment.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * One tracking step, holding the time and context strings from the reply.
 */
public class ExpressDetail extends CommonResult{
	public String time;
	public String context;
	
}
