/*
 * Discount settings returned by RequestPayDiscount, each kept as the raw string the server sent,
 * plus the status code and msg.
 */
package com.lanrerix.platform.request.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

public class WodaChargeResult extends CommonResult {

	public String discount;

	/** 充值用户名 */
	public String name;

	/** 返佣比例 */
	public String backcoin_rate;

	/** 充值手机费比例 */
	public String phone_fee_scale;

	/** 充值手机费，app充值优惠 */
	public String phone_fee;

	public String phone_fee_money;

	public int code;

	public String msg;

}
