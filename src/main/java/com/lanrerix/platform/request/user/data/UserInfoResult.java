/*
 * Holds a user's profile values (sing, head, nick, sex, region, birthday) plus account and msisdn,
 * with code kept as a String.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 *  用户信息结果
 *
 */
public class UserInfoResult extends CommonResult {
	public String code;

	public String sing;
	public String head;//头像
	public String nick;
	public String sex;
	public String region;
	public String birthday;

	public String account;
	public String msisdn;



}
