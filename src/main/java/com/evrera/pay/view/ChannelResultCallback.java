/*
 * Copies a channel's final payment result onto the host activity so that it returns to the caller.
 * The code, message, channel and channel data are logged, and the code is mapped to an activity
 * result. The activity is closed only when the code counts as a finishing one.
 */
package com.evrera.pay.view;

import android.content.Intent;

import com.evrera.pay.channel.ChannelCallback;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.UmfLog;

/**
 *  通道支付结果回调，据结果码设置Activity的结果<br />
 */
final class ChannelResultCallback implements ChannelCallback {

	private ChannelPayPage page;

	ChannelResultCallback(ChannelPayPage page){
		this.page = page;
	}

	@Override
	public final void handleIntent(Intent intent) {
		// 从Intent中获取，并再次设置，终于返回商户。
		String resultCode = intent.getStringExtra("code");
		String resultMsg = intent.getStringExtra("msg");
		String channel = intent.getStringExtra("channel");
		String channelData = intent.getStringExtra("channel_data");
		UmfLog.i(ChannelPayPage.logTag, "[支付结果] Code        :" + resultCode);
		UmfLog.i(ChannelPayPage.logTag, "" + resultMsg);
		UmfLog.i(ChannelPayPage.logTag, "[支付结果] channelName :" + channel);
		UmfLog.i(ChannelPayPage.logTag, "[支付结果] channelData :" + channelData);

		// An ok code maps to -1 (RESULT_OK), a cancel code to 0 (RESULT_CANCELED) and any other
		// code to 1. The channel's intent is passed through unchanged.
		if (DicConstants.isResultOk(resultCode)) {
			page.getActivity().setResult(-1, intent);
		} else if (DicConstants.isResultCancel(resultCode)){
			page.getActivity().setResult(0, intent);
		} else {
			page.getActivity().setResult(1, intent);
		}

		// Non-finishing codes only update the result, so the activity stays open for a later
		// callback.
		if (DicConstants.isResultFinish(resultCode)) {
			page.getActivity().finish();
		}
	}
}
