// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI (the app's line to the Weibo app).
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
	/** reads the Weibo app's answer out of the intent that reached the share screen; false when it has none */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
