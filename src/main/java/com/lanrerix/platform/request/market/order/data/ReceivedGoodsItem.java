package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * <p>
 * Title: ReceivedGoodsItem
 * </p>
 * <p>
 * Description:确认收货返回结果
 * </p>
 * 
 */
public class ReceivedGoodsItem extends CommonResult {

	/** 返回结果状态码，如果成功则为1 */
	public int code;
	/** 返回结果信息 */
	public String msg;
}
