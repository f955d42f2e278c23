/*
 * One grade entry as held in GradeinfoResult's list. It repeats most of that class's fields and
 * adds product price, goods id, goods thumbnail and VIP description.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

public class Gradinfo extends CommonResult {

	public String id;
	public String name;
	public String grade_desc;
	public String productprice;
	public String goods_id;
	public String needvipcount;
	public String desc;
	public String every_monty_give_time;
	public String get_phone_fee;
	public String goldcoin;
	public String phone_num;
	public String thumb;
	public String commission1;
	public String commission2;
	public String commission3;
	public String need_pay_money;
	public String istakecash;
	public String isbecomebusiness;
	public String open_type;
	public String invitationcoin;
	public String flow_num;
	/**
	 * Unlike the int code fields on the result classes, this code is a String.
	 */
	public String code;
	public String commission_other;
	public String goodsThumb;
	public String phonefee_expired_time;
	public String vip_desc;
 
}
