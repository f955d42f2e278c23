/*
 * Handles the 30-second timeout from AlipayChannel.pay. If the payment has not yet ended, it
 * claims payFinished, stops the WebView, closes the dialog and popup, and reports 0406.
 */
package com.evrera.pay.channel;

import android.os.Handler;
import android.os.Message;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;

final class AlipayTimeoutHandler extends Handler {
	private AlipayChannel channel;

	AlipayTimeoutHandler(AlipayChannel channel) {
		super();
		this.channel = channel;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!channel.payFinished) {
			channel.payFinished = true;
			channel.webView.stopLoading();
			HttpDialog.getInstance(channel.getActivity()).dismissProgress();
			if (AlipayChannel.payPopup != null) {
				AlipayChannel.payPopup.dismiss();
				AlipayChannel.payPopup = null;
			}
			channel.doCallback(DicConstants.getIntentForCode(channel.getName(), "0406",null));
		}
	}
}
