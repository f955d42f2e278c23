/*
 * One record row built by RequestRecord.parseData. Every field is filled from the key of the same
 * name, except coin, which is read from phone_num. All values are strings, so amounts and times
 * must be parsed by the caller.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

public class Recordinfo extends CommonResult {
	public String id;
	public String weid;
	public String coin;
	public String money;
	public String type;
	public String status;
	public String createtime;
	public String top_id;
	public String note;
	public String ordertime;
	public String starttime;
	public String endtime;
	public String paytype;
	public String statusStr;
	public String take_moneyReal;
	public String source_table;
	public String real_take_money;
	public String status_str;
	public String account_id;
	public String account_desc;
	
}
