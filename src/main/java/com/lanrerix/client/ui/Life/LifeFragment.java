/*
 * Shows a web page whose address comes from the PlatformConfig key "life_url" and is converted by
 * Util.getshopurl before loading. The page loads on every resume, on each local broadcast
 * registered in onActivityCreated, and on a REQUEST_SHOP_LOGIN_SUCCESS state message. Pulling down
 * reloads the current page. The WebView is built in onCreateView and configured in initWebView,
 * which onResume calls before it loads anything. Its progress drives a progress bar, and load
 * errors are recorded in the failure fields.
 */
package com.lanrerix.client.ui.Life;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshWebView;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.LogUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 生活tab
 * 
 */
public class LifeFragment extends BaseFragment {

	/** WEB **/
	private WebView webView;

	/** 当前的URL */
	private String currentUrl = "";

	/** 当前的标题 */
	private String currentTitle = "";

	/** URL */
	private String url;

	/** 标题 */
	private TextView tv_title;

	private ProgressBar progressBar;
	PullToRefreshWebView pullRefreshView;

	/** 错误URL */
	private String failUrl = "";

	/** 错误标题 */
	private String failTitlel = "";

	/** 加载错误标志 */
	private boolean loadFailure = false;

	private BroadcastReceiver mReceiver;

	/**
	 * Registers a local receiver for the "com.lanrerix.shop.action.liuliang" action; each broadcast
	 * re-reads "life_url" from PlatformConfig and reloads the page. The receiver is
	 * unregistered in onDestroyView.
	 */
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		LocalBroadcastManager manager = LocalBroadcastManager
				.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lanrerix.shop.action.liuliang");
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				url = PlatformConfig.getString("life_url");
				loadWebView();
			}
		};
		manager.registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * Unregisters the receiver with the same LocalBroadcastManager it was registered on. The field
	 * is nulled so a second call skips unregistering.
	 */
	@Override
	public void onDestroyView() {
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
					mReceiver);
			mReceiver = null;
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lifewebview, null);

		pullRefreshView = (PullToRefreshWebView) view
				.findViewById(R.id.pull_refresh_scrollview);
		webView = pullRefreshView.getRefreshableView();
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		tv_title = (TextView) view.findViewById(R.id.center);
		tv_title.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * Re-reads the address and reapplies the WebView settings and clients on every resume. An
	 * empty or null address skips loading but still installs the refresh listener.
	 */
	@Override
	public void onResume() {
		super.onResume();
		url = PlatformConfig.getString("life_url");
		LogUtil.e(TAG, "url=" + url);
		initWebView();
		if (!StringUtil.isNullOrEmpty(url)) {
			loadWebView();
		}
		pullRefreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onRefresh(PullToRefreshBase<WebView> refreshView) {
						// reload() only starts the load, so the refresh indicator is closed at
						// once rather than when the page finishes.
						webView.reload();
						pullRefreshView.onRefreshComplete();
					}
				});
	}

	/** 加载网页 */
	private void loadWebView() {
		// The converted address overwrites the url field. A later call, such as from
		// handleStateMessage, therefore passes the already converted address through
		// Util.getshopurl again.
		url = Util.getshopurl(url);
		if (!StringUtil.isNullOrEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus();
		registerForContextMenu(webView);
		webView.setWebChromeClient(new WebChromeClient() {
			// The bar is made visible on each update and hidden once progress reaches 100, so it
			// reappears for every new load.
			@Override
			public void onProgressChanged(WebView view, final int progress) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				LogUtil.i(TAG, "onProgressChanged---progress--" + progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				currentTitle = title;
			}

			// Grants twice the space asked for. For example, a request needing 1 MB sets the quota
			// to 2 MB.
			@Override
			public void onReachedMaxAppCacheSize(long spaceNeeded,
					long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				quotaUpdater.updateQuota(spaceNeeded * 2);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean intercepted = super.shouldOverrideUrlLoading(view, url);
				return intercepted;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			// Stores the failing address and replaces the current title with failTitlel, which
			// starts empty, and sets loadFailure.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				LogUtil.i(TAG, "closeProgressDialog---onReceivedError--");
				failUrl = failingUrl;
				currentTitle = failTitlel;
				loadFailure = true;
			}
		});

	}

	/**
	 * On login success, reloads so the page reflects the logged-in state.
	 */
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case MarketMessage.REQUEST_SHOP_LOGIN_SUCCESS:
			loadWebView();
			break;
		default:
			break;
		}
	}

}
