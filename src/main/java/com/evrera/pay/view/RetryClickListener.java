package com.evrera.pay.view;

import android.view.View;

/**
 * 点击错误视图重新加载
 */
final class RetryClickListener implements View.OnClickListener {
	private WebPayPage page;

	RetryClickListener(WebPayPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.showWebView();
		page.webView.reload();
	}
}
