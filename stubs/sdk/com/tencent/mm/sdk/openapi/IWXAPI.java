// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.IWXAPI (the app's line to the WeChat app).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** hands the request to WeChat; false when WeChat refuses it (incomplete request) */
	boolean sendReq(BaseReq req);

	/** reads WeChat's answer out of the intent that started the entry activity and passes it to handler */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
