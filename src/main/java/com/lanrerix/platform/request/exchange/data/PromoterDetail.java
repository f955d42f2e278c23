/*
 * One promoter entry from the list reply. It holds identity and image strings, the phone-fee
 * value, two promotion flags and the share title, description, image and link, all kept as
 * strings.
 */
package com.lanrerix.platform.request.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;

public class PromoterDetail extends CommonResult {
	public String weid;// 微信号

	public String name;// 姓名

	public String original;// 原始头像

	public String thumb;// 缩略图

	public String give_phone_fee;// 推广手机流量费

	public String is_promote;// 是否好友是推广员

	public String is_promote_user;// 当前用户是否是推广员

	public String share_title;// 分享标题

	public String share_desc;// 分享描述

	public String share_thumb;// 分享缩略图

	public String share_url;// 分享地址
}
