package com.evrera.pay.channel;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.util.UmfLog;

final class AlipayWebViewClient extends WebViewClient {
	private AlipayChannel channel;

	AlipayWebViewClient(AlipayChannel channel) {
		super();
		this.channel = channel;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		UmfLog.i(AlipayChannel.TAG, "shouldOverrideUrlLoading url:" + url);
		if (url.indexOf("alipays://") == 0) {
			if (!channel.payFinished) {
				channel.payFinished = true;
				channel.cancelTimeout();
				HttpDialog.getInstance(channel.getActivity()).dismissProgress();
				if (AlipayChannel.payPopup != null) {
					AlipayChannel.payPopup.dismiss();
					AlipayChannel.payPopup = null;
				}

				// If no activity takes the URL, 0406 is reported, the same code used when the app
				// is missing.
				if (!channel.launchAlipay(url)) {
					channel.doCallback(DicConstants.getIntentForCode(channel.getName(), "0406",null));
				}
			}
			return true;
		}

		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (!channel.payFinished) {
			channel.payFinished = true;
			channel.cancelTimeout();
			HttpDialog.getInstance(channel.getActivity()).dismissProgress();
			if (AlipayChannel.payPopup != null) {
				AlipayChannel.payPopup.dismiss();
				AlipayChannel.payPopup = null;
			}
			channel.doCallback(DicConstants.getIntentForCode(channel.getName(), "0400",null));
		}
	}
}
