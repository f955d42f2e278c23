package com.lanrerix.platform.request.market.home.data;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 首页活动专区     请求回来的内容
 *
 */
public class ActivityAreaItem extends CommonResult {
	/**返回状态**/
	public int code;
	/**状态信息**/
	public String msg;
	/**活动列表**/
	public ArrayList<ActivityAreaModel> arealist;
	
}
