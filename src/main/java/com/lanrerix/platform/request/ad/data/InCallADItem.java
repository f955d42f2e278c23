/*
 * In-call ad reply: result code, message and ad entries; calladlist is null until something
 * assigns it.
 */
package com.lanrerix.platform.request.ad.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class InCallADItem extends CommonResult{
	public int	code; //返回的代码
	public String msg; //是否成功查询的说明
	public ArrayList<InCallADModel> calladlist;
}
