// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.WeiboShareSDK. The Weibo app answers a share by
// starting the sharing screen again with the answer in the intent's extras (the keys below);
// handleWeiboResponse reads it back and passes it on.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
	public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
	public static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
	public static final String EXTRA_TRANSACTION = "_weibo_transaction";

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
				resp.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResponse(resp);
				return true;
			}
		};
	}
}
