package com.evrera.pay.channel;

import android.content.Intent;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.model.PayInfo;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付通道：向网关取支付要素，发起支付，把结果交给ChannelCallback
 */
public abstract class BaseChannel implements UmfHttpCallback {

	private UmfPayActivity activity;
	private ChannelCallback channelCallback;

	public BaseChannel(UmfPayActivity activity) {
		this.activity = activity;
		activity.setChannel(this);
	}

	public abstract String getName();

	public abstract void pay(PayInfo payInfo);

	public abstract void requestInitPay(UmfOrder order);

	public abstract void requestPay(UmfOrder order);

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onHostDestroy() {
		channelCallback = null;
	}

	public final UmfPayActivity getActivity() {
		return activity;
	}

	public final void setChannelCallback(ChannelCallback callback) {
		channelCallback = callback;
	}

	public void doCallback(Intent intent) {
		HttpDialog.getInstance(activity).dismissProgress();
		if (channelCallback != null) {
			channelCallback.handleIntent(intent);
		}
	}

	@Override
	public boolean httpCallPreFilter(HttpRequest request) {
		return false;
	}

	@Override
	public boolean httpCallAfterFilter(HttpResponse response) {
		return false;
	}

	/**
	 * 子类未处理的应答：网关拒绝了请求
	 */
	@Override
	public boolean doHttpSuccess(String protocol, HttpRequest request, HttpResponse response) {
		if (activity.isFinish()) {
			return false;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("retMsg", response.getRetMsg());
		doCallback(DicConstants.getIntentForCode(null, "0400", map));
		return true;
	}

	@Override
	public boolean doHttpFailed(HttpResponse response) {
		if (activity.isFinish()) {
			return false;
		}
		doCallback(DicConstants.getIntentForCode(null, "0402", null));
		return true;
	}
}
