/*
 * Describes a grade with its commissions, fees, coin amounts and thumbnail, all as strings, and
 * also keeps a list of Gradinfo entries. The list is set to an empty list at construction, so
 * callers can iterate it without a null check.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class GradeinfoResult extends CommonResult {
	public String name;
	public String phone_num;
	public String desc;
	public String commission1;
	public String commission2;
	public String commission3;
	public String get_phone_fee;
	public String goldcoin;
	public String needvipcount;
	public String need_pay_money;
	public String id;
	public String every_monty_give_time;
	public String istakecash;
	public String isbecomebusiness;
	public String open_type;
	public String thumb;
	public String myOwnUrl;
	public String gradecode;
	public String invitationcoin;
	public String phonefee_expired_time;
	public String flow_num;//流量币
	public String commission_other;//其余级返利百分比
	
	/**
	 * Defaults to 0 until set from a reply.
	 */
	public int code;
	public String msg;
	
	public ArrayList<Gradinfo> gradinfoList = new ArrayList<Gradinfo>();

}
