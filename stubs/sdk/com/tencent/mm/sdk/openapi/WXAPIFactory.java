// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. The IWXAPI it makes talks to
// a stand-in WeChat app (StandInWXApi): pay requests are answered unpaid unless a test calls
// answerNext(ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_OK) first.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInWXApi(context, appId);
	}

	/** For tests only: the stand-in WeChat answers the next request of this command type with errCode. */
	public static void answerNext(int commandType, int errCode) {
		StandInWXApi.answerNext(commandType, errCode);
	}
}
