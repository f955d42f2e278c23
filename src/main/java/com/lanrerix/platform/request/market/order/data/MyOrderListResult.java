package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * <p>
 * Title: MyOrderListResult
 * </p>
 * <p>
 * Description:描述我的订单列表结果
 * </p>
 * 
 */
public class MyOrderListResult extends CommonResult {

	/** 等待支付数量 */
	public String waitingPayCount;
	/** 等待发货物 */
	public String waitingSentGoodsCount;
	/** 等待收货 */
	public String waitingReceiveGoodsCount;
	/** 本月收益 */
	public String currentMonthNumber;
	/** 本月收益上限 */
	public String currentMonthSum;
	/** 所有收益 */
	public String currentNumber;
	/** 所有收益上限 */
	public String currentSum;
	/** 可以提现的收益 */
	public String prevNumber;
	/** 可以提现的收益上限 */
	public String prevSum;

	/** 提货订单数量 */
	public String pickingOrderCount;
	/** 状态码,区别货币/积分 */
	public int code;
	/** 信息，区别货币/积分 */
	public String msg;

	/** 订单列表 */
	public ArrayList<MyOrder> myOrderlist;

}
