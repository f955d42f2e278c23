/*
 * Shows the page at the static weburl in a WebView with JavaScript and built-in zoom controls
 * turned on; callers set weburl before starting the activity. Clicked links load inside the same
 * WebView, and page-load progress drives the progress bar until the bar is hidden when loading
 * completes.
 */
package com.lanrerix.client.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.shop5_sm8834.R;

public class DetailsWebActivity extends BaseActivity{

	public static String weburl;
	private WebView webv;
	private TextView fhbnt;
	private ProgressBar pbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailswebactivity);
		webv = (WebView)findViewById(R.id.jcweb);
		pbar = (ProgressBar)findViewById(R.id.pbar);
		webv.loadUrl(weburl);
	
		MyWebViewClient wvc = new MyWebViewClient();
		MyWebChromeClient wvs = new MyWebChromeClient();
		
		
		webv.setWebViewClient(wvc);
		webv.setWebChromeClient(wvs);
		
		
		WebSettings ws = webv.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		

		
	}
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the clicked URL here and returning true keeps navigation inside this view
			// instead of handing the link to another app.
			view.loadUrl(url);
			return true;
		}

	}
	private class MyWebChromeClient extends WebChromeClient{

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress runs from 0 to 100; at 100 the bar is set to GONE, and nothing here makes
			// it visible again for later page loads.
			if(newProgress<100){
				pbar.setProgress(newProgress);
			}else{
				pbar.setVisibility(View.GONE);
			}
		}
		
		
		
		
	}
	
}
