/*
 * Handles page events for the payment WebView owned by a WebPayPage, driving its progress bar,
 * content view and error view. It also intercepts navigation to the configured H5 return address.
 * When such a URL is requested, the callback reads its retCode query parameter, pops the host
 * page, dispatches a result intent and consumes the load instead of showing it.
 */
package com.evrera.pay.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.AppConfig;
import com.evrera.pay.util.UmfLog;

/**
 * 实例化WebViewClient
 * 
 * @see android.webkit.WebViewClient
 */
public final class H5PayWebViewClient extends WebViewClient {
	/**
	 * Owning page, whose progressBar, channelCode and view-switching methods are read directly, so
	 * it must be non-null before any callback fires.
	 */
	private WebPayPage host;

	/**
	 * 内部构造方法，用来指向该类的持有者
	 * 
	 * @param host
	 *            该类的持有者
	 */
	protected H5PayWebViewClient(WebPayPage host) {
		this.host = host;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		/* 返回浏览器信息 */
		UmfLog.i(WebPayPage.TAG, "[onPageFinished]:浏览器信息 == " + url);
		/* 关闭进度条 */
		host.progressBar.setProgress(100);
		host.progressBar.setVisibility(View.GONE);

	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		/* 返回浏览器信息 */
		UmfLog.i(WebPayPage.TAG, "[onPageStarted]:浏览器信息" + url);
		/* 开启显示遮盖材料 */
		host.showWebView();
		// Resets progress to zero for the page that is starting.
		host.progressBar.setProgress(0);
		host.progressBar.setVisibility(View.GONE);

	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		/* 返回浏览器信息 */
		UmfLog.i(WebPayPage.TAG, "[onReceivedError]:浏览器信息 ==  " + description
				+ "失败信息" + failingUrl);
		/* 返回错误信息 */
		host.showErrorView(errorCode, description);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = false;

		String h5PayRetUrl = AppConfig.getH5PayRetUrl();

		UmfLog.debug(WebPayPage.TAG, "shouldOverrideUrlLoading url:" + url);
		UmfLog.debug(WebPayPage.TAG, "h5PayRetUrl                 :"
				+ h5PayRetUrl);

		// An empty return address turns interception off, and a match is a substring test, so any
		// URL that contains the address is caught.
		if (!TextUtils.isEmpty(h5PayRetUrl) && url.contains(h5PayRetUrl)) {
			Uri uri = Uri.parse(url);
			String retCode = uri.getQueryParameter("retCode");

			UmfLog.debug(WebPayPage.TAG,
					"shouldOverrideUrlLoading H5PayRetUrl retcode:" + retCode);

			// Both branches pop the page first and then dispatch; they differ only in the code
			// given to buildResultMap: "0000" for a retCode of "0000", and "0400" for any other
			// value, including a missing parameter (null).
			if ("0000".equals(retCode)) {
				host.popPage();
				host.dispatchIntent(DicConstants.getIntentForCode(
						host.channelCode, "0000",
						host.buildResultMap("0000")));
			} else {
				host.popPage();
				host.dispatchIntent(DicConstants.getIntentForCode(
						host.channelCode,
						"0000",
						host.buildResultMap("0400")));
			}
			// Returning true stops the WebView from loading the return URL.
			flag = true;
		} else {
			flag = super.shouldOverrideUrlLoading(view, url);
		}
		return flag;
	}
}
