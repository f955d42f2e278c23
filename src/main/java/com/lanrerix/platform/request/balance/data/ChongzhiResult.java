/*
 * Same shape as ChongZhiItem plus a weid string; all fields are public and stay unset until
 * assigned.
 */
package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

public class ChongzhiResult extends CommonResult {
	public int code;
	public String msg;
	public String info;
	public String weid;

}
