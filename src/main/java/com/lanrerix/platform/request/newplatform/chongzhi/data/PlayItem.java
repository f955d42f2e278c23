/*
 * Holds the recharge options response: two titled lists of PayMoneyModel entries, one for months
 * and one for time, plus Alipay settings and a user identifier.
 */
package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**充值月和充值时间**/
public class PlayItem extends CommonResult{
	
	public  int code;//          "code": 1,
	
	public String monthtitle;//          "monthtitle": "充值月",
	public String timetitle;//          "timetitle": "充值时间",
	/**
	 * Both lists start null as Java fields, so callers must check them before iterating.
	 */
	public ArrayList<PayMoneyModel> monthlist;
	public ArrayList<PayMoneyModel> timelist;
	
	
	public  String msg;//      msg标示信息"msg": "依次充值信息获取成功！"
	public  String partner;
	public  String seller_id;
	
	public  String  notify_url;
	
	public  String from_user;//              标识编号
	public  String  private_key;   //支付宝密钥
}
