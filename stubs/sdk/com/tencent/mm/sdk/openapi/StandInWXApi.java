// Stand-in for the WeChat app behind the WeChat open SDK's IWXAPI. WeChat answers a request by starting
// the calling app's <package>.wxapi.WXPayEntryActivity (pay) or <package>.wxapi.WXEntryActivity (others)
// with the answer in the intent's extras; handleIntent reads it back. The entry activity's package is the
// app's, or the package of the requesting screen when that package has its own wxapi entry (a plug-in
// built as its own package). Answers: pay = user cancelled (not paid), log-in = user cancelled (no WeChat
// account here), share = sent; a test may set the next answer through WXAPIFactory.answerNext.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

final class StandInWXApi implements IWXAPI {
	static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
	static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

	private static final Map<Integer, Integer> nextAnswers = new HashMap<Integer, Integer>();

	private final Context context;
	private String appId;

	StandInWXApi(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	static synchronized void answerNext(int commandType, int errCode) {
		nextAnswers.put(commandType, errCode);
	}

	private static synchronized int takeAnswer(int commandType, int byDefault) {
		Integer answer = nextAnswers.remove(commandType);
		return answer != null ? answer : byDefault;
	}

	@Override
	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (req == null || context == null) {
			return false;
		}
		Intent answer;
		if (req instanceof PayReq) {
			PayReq pay = (PayReq) req;
			if (TextUtils.isEmpty(pay.appId) || TextUtils.isEmpty(pay.partnerId) || TextUtils.isEmpty(pay.prepayId)
					|| TextUtils.isEmpty(pay.nonceStr) || TextUtils.isEmpty(pay.timeStamp)
					|| TextUtils.isEmpty(pay.packageValue) || TextUtils.isEmpty(pay.sign)) {
				return false;
			}
			int errCode = takeAnswer(ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_USER_CANCEL);
			answer = answerIntent(entryPackage("WXPayEntryActivity") + ".wxapi.WXPayEntryActivity", req, errCode,
					errCode == BaseResp.ErrCode.ERR_OK ? null : "not paid");
			answer.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
			answer.putExtra(EXTRA_EXT_DATA, pay.extData);
		} else if (req instanceof SendMessageToWX.Req) {
			if (((SendMessageToWX.Req) req).message == null) {
				return false;
			}
			int errCode = takeAnswer(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, BaseResp.ErrCode.ERR_OK);
			answer = answerIntent(context.getPackageName() + ".wxapi.WXEntryActivity", req, errCode, null);
		} else if (req instanceof SendAuth.Req) {
			int errCode = takeAnswer(ConstantsAPI.COMMAND_SENDAUTH, BaseResp.ErrCode.ERR_USER_CANCEL);
			answer = answerIntent(context.getPackageName() + ".wxapi.WXEntryActivity", req, errCode, null);
		} else {
			return false;
		}
		context.startActivity(answer);
		return true;
	}

	/** the app's package, or the requesting screen's own package when it has a wxapi entry of that name */
	private String entryPackage(String entryName) {
		Package own = context.getClass().getPackage();
		if (own != null) {
			try {
				Class.forName(own.getName() + ".wxapi." + entryName, false, context.getClassLoader());
				return own.getName();
			} catch (ClassNotFoundException e) {
				// no entry of its own: the app's entry gets the answer
			}
		}
		return context.getPackageName();
	}

	private Intent answerIntent(String entryClass, BaseReq req, int errCode, String errStr) {
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), entryClass);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(EXTRA_COMMAND_TYPE, req.getType());
		intent.putExtra(EXTRA_ERR_CODE, errCode);
		intent.putExtra(EXTRA_ERR_STR, errStr);
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		return intent;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
			return false;
		}
		BaseResp resp;
		switch (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0)) {
		case ConstantsAPI.COMMAND_PAY_BY_WX:
			PayResp pay = new PayResp();
			pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			pay.extData = intent.getStringExtra(EXTRA_EXT_DATA);
			resp = pay;
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			resp = new SendMessageToWX.Resp();
			break;
		case ConstantsAPI.COMMAND_SENDAUTH:
			resp = new SendAuth.Resp();
			break;
		default:
			return false;
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}
}
