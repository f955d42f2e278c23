/*
 * Ends each refresh or load-more one second after it starts by calling the layout's matching
 * finish method with 0.
 */
package com.lanrerix.client.component.widget.pullableview;

import android.os.Handler;
import android.os.Message;

public class MyListener implements PullToRefreshLayout.OnRefreshListener {

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		
		
		// The Handler binds to the calling thread's Looper, so the finish call runs on that
		// thread.
		new Handler() {
			
			  @Override
			  public void handleMessage(Message msg) {  
				  pullToRefreshLayout.refreshFinish(0);  
              }  
		}.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		
		new Handler(){
			
			  @Override
			  public void handleMessage(Message msg) {  
				  pullToRefreshLayout.loadmoreFinish(0);  
			 }  
		}.sendEmptyMessageDelayed(0, 1000);
	}

}
