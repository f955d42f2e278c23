/*
 * Holds one entry of PlayItem's monthlist or timelist. Every value here is a String, including
 * day_long, phone_fee and real_pay, so sorting or arithmetic on them must parse the text first.
 */
package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

public class PayMoneyModel extends CommonResult{

	public String weid;
	public String id;
	public String title;
	public String day_long;
	public String displayorder;
	public String status;
	public String type;
	public String phone_fee;
	public String real_pay;
	public String thumb;

}
