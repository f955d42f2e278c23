package com.evrera.pay.channel;

import com.evrera.pay.sdk.UmfPayActivity;

/**
 * 按通道名创建支付通道，不支持的通道返回null
 */
public class ChannelFactory {

	public static BaseChannel createChannel(UmfPayActivity activity, String name) {
		if ("alipay".equals(name)) {
			return new AlipayChannel(activity);
		} else if ("wx".equals(name)) {
			return new WechatChannel(activity);
		}
		return null;
	}
}
