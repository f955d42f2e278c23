// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboHandler (what gets the Weibo app's answers).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
