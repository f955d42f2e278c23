/*
 * Describes one recharge package entry. Every value, including amounts and day counts, is kept as
 * a String exactly as sent, so callers must parse numbers such as day_long or real_pay themselves.
 */
package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

/**充值月和充值时间**/
public class PayMoneyModel extends CommonResult{
	public  String id;//            "id": "17",
	public  String weid;//            "weid": "29",
	public String thumb;//            "thumb": "13,17,11,18,20,22,19,",
	public String title;//            "title": "1个月",
	public String type;//            "type": "2",
	public String status;//            "status": "1",
	public String displayorder;//            "displayorder": "0",
	public String day_long;//            "day_long": "30",
	public String phone_fee;//            "phone_fee": "100.00",
	public String real_pay;//            "real_pay": "0.01"  //实际支付金额
}
