/*
 * Routes a channel's payment result back to the payment method page: alipay results go straight to
 * the result panel, and all other channels go through handlePayResult.
 */
package com.evrera.pay.plugin;

import android.content.Intent;

import com.evrera.pay.channel.ChannelCallback;

/**
 * 通道支付结果回调，支付宝的结果单独处理<br />
 */
final class PayIntentCallback implements ChannelCallback {

	private PayMethodPage page;

	PayIntentCallback(PayMethodPage page) {
		this.page = page;
	}

	@Override
	public final void handleIntent(Intent intent) {
		if ("alipay".equals(intent.getStringExtra("channel"))) {
			String code = intent.getStringExtra("code");
			// Only whether the code contains "0406" is passed on, so the alipay path never reaches
			// handlePayResult.
			page.showResultPanel(code.contains("0406"));
		} else {
			page.handlePayResult(intent);
		}
	}
}
