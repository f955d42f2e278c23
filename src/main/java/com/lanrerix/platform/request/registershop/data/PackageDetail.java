/*
 * Describes one service package offered for purchase. Every field, including each fee and the call
 * count, is kept as a String, so amounts must be parsed before any arithmetic or comparison.
 */
package com.lanrerix.platform.request.registershop.data;

import com.lanrerix.platform.base.data.CommonResult;

public class PackageDetail extends CommonResult{
	public String id;
	public String total_fee;
	public String card_total_fee;
	public String call_times;
	public String phone_fee;
	public String desc;
	public String thumb;
	
	//  企业服务商品包
	//"id": "1",呼叫中心服务网店价格id
	//"total_fee": "219",奖杯总费用，单位元
	//"card_total_fee": "81",会员卡总费用，单位元
	//"call_times": "1000",会员卡希望充送呼叫次数
	//"phone_fee ": "600",话费总价格，单位元
	//"desc": "希望包一个月100条消息带充150元话费",
	//"thumb": 图片地址
}
