/*
 * Receives WeChat payment callbacks and forwards each response to the WeChat channel's handler.
 * onCreate and onNewIntent both pass the incoming intent to the WeChat API, which calls back
 * onResp. onResp closes the activity and posts the response as message 0 when
 * WechatChannel.payHandler is set.
 */
package com.evrera.pay.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evrera.pay.channel.WechatChannel;
import com.evrera.pay.util.AppConfig;
import com.evrera.pay.util.UmfLog;

/**
 * 接收微信支付结果，并转交给微信通道的Handler<br />
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String logTag = WXPayEntryActivity.class.getSimpleName();

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that this pass-through screen stays
		// see-through.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getAppId());
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the newest callback when the activity is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		UmfLog.i(logTag, "");
		UmfLog.i(logTag, "WXPayEntryActivity onResp:" + resp);

		finish();
		if (WechatChannel.payHandler != null) {
			WechatChannel.payHandler.obtainMessage(0, resp).sendToTarget();
		}
	}
}
