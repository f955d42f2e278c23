/*
 * Runs an Alipay payment: it checks that the Alipay app is installed, asks the server for a pay
 * URL, shows that URL in a full-screen WebView inside a popup, and reports a result code to the
 * host activity. Server replies come back through doHttpSuccess and doHttpFailed, which pass the
 * "bank_payurl" field to pay as an H5PayInfo. The popup is static, so every instance shares it.
 * pay posts a 30-second timeout message, which cancelTimeout removes. launchAlipay starts Alipay
 * with request code 10006, whose result onActivityResult turns into "0000" or "0416".
 */
package com.evrera.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.H5PayInfo;
import com.evrera.pay.model.PayInfo;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.AppInfo;
import com.evrera.pay.util.PayInitHelper;
import com.evrera.pay.util.UmfLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayChannel extends BaseChannel implements UmfHttpCallback {
	final static String TAG = AlipayChannel.class.getSimpleName();
	WebView webView;
	/**
	 * Message what=0 is the payment timeout, posted by pay and removed by cancelTimeout.
	 */
	private Handler timeoutHandler = new AlipayTimeoutHandler(this);
	/**
	 * Static, so it is shared across instances; each place that dismisses it also sets it back to
	 * null.
	 */
	static PopupWindow payPopup;
	volatile boolean payFinished = false;

	@Override
	public boolean doHttpSuccess(String protocol, HttpRequest httpRequest, HttpResponse httpResponse) {
		// Replies that arrive after the host activity has finished fall through to the base
		// handling and never open a popup.
		if (!getActivity().isFinish()) {
			if (DicConstants.ProductId_Alipay.equals(protocol)) {
				if (httpResponse.isSuccess()) {
					handlePayResponse(httpResponse);
					return true;
				}
			} else if ("500003".equals(protocol)) {
				try {
					if (httpResponse.isSuccess()) {
						handlePayResponse(httpResponse);
						return true;
					}
				} catch (Exception e) {
					UmfLog.e(TAG, e.getMessage(), e);
				}
				doCallback(DicConstants.getIntentForCode(null, "0402", null));
				return true;
			}
		}
		return super.doHttpSuccess(protocol, httpRequest, httpResponse);
	}

	@Override
	public boolean doHttpFailed(HttpResponse resp) {
		// Matched on the request's protocol; the progress dialog shown before the request is
		// dismissed before "0402" is reported.
		if ("500003".equals(resp.getRequest().getProtocol())) {
			HttpDialog.getInstance(getActivity()).dismissProgress();
			doCallback(DicConstants.getIntentForCode(null, "0402", null));
			return true;
		}
		return super.doHttpFailed(resp);
	}

	private void handlePayResponse(HttpResponse resp) {
		// Expects a String under "bank_payurl"; any other type throws ClassCastException, which
		// only the "500003" branch catches.
		Map<String, Object> map = resp.getResult();
		String bank_payurl = (String) map.get("bank_payurl");

		H5PayInfo payInfo = new H5PayInfo();
		payInfo.setPayUrl(bank_payurl);

		pay(payInfo);
	}

	public AlipayChannel(UmfPayActivity activity) {
		super(activity);
	}

	@Override
	public String getName() {
		return "alipay";
	}

	@Override
	public void requestInitPay(UmfOrder order) {
		// Both entry points report "0406" without any network request when the Alipay package is
		// missing.
		if (AppInfo.isInstalled("com.eg.android.AlipayGphone")) {
			HttpDialog.getInstance(getActivity()).showProgress(false);
			PayInitHelper.initPay(order, DicConstants.ProductId_Alipay, this);
		} else {
			doCallback(DicConstants.getIntentForCode(getName(), "0406",null));
		}
	}

	@Override
	public void requestPay(UmfOrder order) {
		if (AppInfo.isInstalled("com.eg.android.AlipayGphone")) {
			HttpDialog.getInstance(getActivity()).showProgress(false);
			Map<String, String> m = new HashMap<String, String>();
			m.put("productId", DicConstants.ProductId_Alipay);
			m.put("tradeNo", order.tradeNo);
			// The last argument tags the reply with ProductId_Alipay, so doHttpSuccess handles it
			// in its first branch.
			UmfHttpManager.request("500004", m, this, DicConstants.ProductId_Alipay);
		} else {
			doCallback(DicConstants.getIntentForCode(getName(), "0406",null));
		}
	}

	@Override
	public void pay(PayInfo payInfo) {
		// The cast requires an H5PayInfo; any other PayInfo subtype throws ClassCastException.
		H5PayInfo alipayInfo = (H5PayInfo) payInfo;

		webView = new WebView(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(lp);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new AlipayWebViewClient(this));

		// Dismissing the earlier popup first means at most one payment popup is showing.
		if (payPopup != null) {
			payPopup.dismiss();
			payPopup = null;
		}
		payPopup = new PopupWindow(getActivity());
		payPopup.setContentView(webView);
		payPopup.showAsDropDown(getActivity().getWindow().getDecorView(), 0, 0);

		// 延迟30秒后还没结果则回调失败
		timeoutHandler.sendEmptyMessageDelayed(0, 30 * 1000L);

		// The timeout is armed before loading starts, so the 30-second window also covers page
		// loading.
		webView.loadUrl(alipayInfo.getPayUrl());
	}

	final void cancelTimeout() {
		timeoutHandler.removeMessages(0); // 取消超时
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		UmfLog.i(TAG, "onActivityResult");

		if (payPopup != null) {
			payPopup.dismiss();
			payPopup = null;
		}

		// Only request code 10006 with RESULT_OK gives "0000"; for example, RESULT_CANCELED on
		// 10006, or any other request code, gives "0416".
		doCallback(DicConstants.getIntentForCode(getName(), requestCode == 10006 && resultCode == Activity.RESULT_OK ? "0000" : "0416", null));
	}

	@Override
	public void onHostDestroy() {
		if (payPopup != null) {
			payPopup.dismiss();
			payPopup = null;
		}
		// Removing the timeout here stops a delayed message from reaching the handler after the
		// host is destroyed.
		cancelTimeout();
		super.onHostDestroy();
	}

	/**
	 * 尝试直接启动客户端支付
	 * 
	 * @param url
	 * @return 是否成功启动
	 */
	boolean launchAlipay(String url) {
		boolean result = false;
		try {
			Uri uri = Uri.parse(url);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage("com.eg.android.AlipayGphone");
			// 131072 = PackageManager.MATCH_ALL
			List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(intent, 131072);
			UmfLog.i(TAG, "com.eg.android.AlipayGphone resolveInfos:" + resolveInfos.size());
			// An empty list means no Alipay activity can open the URL, so nothing is started and
			// the method returns false.
			if (resolveInfos.isEmpty()) {
				UmfLog.debug(TAG, "com.eg.android.AlipayGphone resolveInfos is empty");
			} else {
				// Request code 10006 is the value onActivityResult checks to report success.
				getActivity().startActivityForResult(intent, 10006);
				result = true;
			}
		} catch (Exception e) {
			UmfLog.e(TAG, e.getMessage(), e);
		}
		return result;
	}
}
