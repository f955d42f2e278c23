package com.lanrerix.platform.request.market.user.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 商城账号校验结果：retcode 0 成功，1000 token失效；status 10001 需注册
 */
public class MaketAuthResult extends CommonResult {

	private static final long serialVersionUID = 4180310275716612353L;

	public String status;

	/** 商城的app_token */
	public String token;
}
