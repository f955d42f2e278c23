package com.evrera.pay.channel;

import android.content.Intent;

/**
 * 通道支付结果回调
 */
public interface ChannelCallback {
	void handleIntent(Intent intent);
}
