package com.evrera.pay.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载进度显示在进度条上，页面标题显示在标题栏
 */
final class WebChromeHandler extends WebChromeClient {
	private WebPayPage page;

	WebChromeHandler(WebPayPage page) {
		this.page = page;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		page.progressBar.setProgress(newProgress);
		page.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		page.toolbar.setText(title);
	}
}
