/*
 * Holds a recharge upload response: a numeric code plus the msg and info text the server returns.
 */
package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

/***
 * 微信充值请求数据已经转换
 */
public class ChongZhiItem extends CommonResult{
	
	public  int code;//   "code": 0,
	public String msg;//    "msg": "上传成功",
	public String info;//    "info": "上传成功",
}
