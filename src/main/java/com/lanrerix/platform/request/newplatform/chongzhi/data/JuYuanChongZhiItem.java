/*
 * Holds a recharge response that carries only a status code and its message, with no payload
 * fields.
 */
package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

/***
 * 聚元或者其他充值请求数据已经转换
 */
public class JuYuanChongZhiItem extends CommonResult{
	public int code;//请求返回值 成功，失败标示    "code":1,
	
	public String msg;//msg标示信息"msg": "依次充值信息获取成功！"
}
