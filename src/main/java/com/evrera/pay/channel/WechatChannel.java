/*
 * Pays through the IWXAPI SDK. requestInitPay or requestPay shows a progress dialog and sends the
 * init or 500004 request, and a successful reply is turned into a WechatPayInfo. pay saves the app
 * id in AppConfig under WXAPI, registers it, sends a PayReq and publishes a WechatResultHandler in
 * the static payHandler, which turns the SDK result into this channel's callback. If sendReq
 * returns false, 0400 is reported at once.
 */
package com.evrera.pay.channel;

import android.content.Intent;
import android.os.Handler;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.PayInfo;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.model.WechatPayInfo;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.AppConfig;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.PayInitHelper;
import com.evrera.pay.util.UmfLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付
 */
public class WechatChannel extends BaseChannel implements UmfHttpCallback {
	static String TAG = WechatChannel.class.getSimpleName();

	/**
	 * Replaced on every pay call and reset to null by the handler after it reports one result;
	 * WechatResultHandler reads msg.obj as a BaseResp, so a message posted here must carry one.
	 */
	public static Handler payHandler = null;

	@Override
	public boolean doHttpSuccess(String protocol, HttpRequest httpRequest, HttpResponse httpResponse) {
		if(!getActivity().isFinish()){
		    // Unlike the Alipay channel, this closes the progress dialog on every reply before any
		    // branch is chosen.
		    HttpDialog.getInstance(getActivity()).dismissProgress();
			// requestPay tags its 500004 request as Protocol_Wechat, so its reply takes this
			// branch.
			if ("Protocol_Wechat".equals(protocol)) {
				if (httpResponse.isSuccess()) {
					handlePayResponse(httpResponse);
					return true;
				}
			} else if ("500003".equals(protocol)) {
				try {
					if (httpResponse.isSuccess()) {
						handlePayResponse(httpResponse);
						return true;
					}
				} catch (Exception e) {
					UmfLog.e(TAG, e.getMessage(), e);
				}
				doCallback(DicConstants.getIntentForCode(null, "0402", null));
				return true;
			}
		}
		return super.doHttpSuccess(protocol, httpRequest, httpResponse);
	}

	@Override
	public boolean doHttpFailed(HttpResponse resp) {
		// Only 500003 failures are reported here, as 0402, after the dialog is closed.
		if ("500003".equals(resp.getRequest().getProtocol())) {
			HttpDialog.getInstance(getActivity()).dismissProgress();
			doCallback(DicConstants.getIntentForCode(null, "0402", null));
			return true;
		}
		return super.doHttpFailed(resp);
	}

	private void handlePayResponse(HttpResponse resp) {
		Map<String, Object> map = resp.getResult();

		// payInfo arrives as a JSON string whose lowercase keys are copied one by one, for example
		// prepayid into PrepayId; a missing key leaves that field null.
		String payInfoStr = (String) map.get("payInfo");
		Map<String, String> payInfoMap = MyJson.jsonToMap(payInfoStr);

		WechatPayInfo payInfo = new WechatPayInfo();
		payInfo.setAppId(payInfoMap.get("appid"));
		payInfo.setNonceStr(payInfoMap.get("noncestr"));
		payInfo.setPackageValue(payInfoMap.get("package"));
		payInfo.setPartnerId(payInfoMap.get("partnerid"));
		payInfo.setPrepayId(payInfoMap.get("prepayid"));
		payInfo.setSign(payInfoMap.get("sign"));
		payInfo.setTimeStamp(payInfoMap.get("timestamp"));

		pay(payInfo);
	}

	public WechatChannel(UmfPayActivity activity) {
		super(activity);
	}

	@Override
	public String getName() {
		return "wx";
	}

	@Override
	public void requestInitPay(UmfOrder order) {
		// Unlike the Alipay channel, no check for an installed app runs before the request.
		HttpDialog.getInstance(getActivity()).showProgress(false);
		PayInitHelper.initPay(order, DicConstants.ProductId_WECHAT, this);
	}

	@Override
	public void requestPay(UmfOrder order) {
		HttpDialog.getInstance(getActivity()).showProgress(false);
		Map<String, String> m = new HashMap<String, String>();
		m.put("productId", DicConstants.ProductId_WECHAT);
		m.put("tradeNo", order.tradeNo);
		UmfHttpManager.request("500004", m, this, "Protocol_Wechat");
	}

	@Override
	public void pay(PayInfo payInfo) {
		// The handler is set up before the request is sent, so it is already in place when a
		// result comes back.
		payHandler = new WechatResultHandler(this);
		WechatPayInfo wechatPay = (WechatPayInfo) payInfo;

		AppConfig.put("WXAPI", wechatPay.getAppId());

		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
		api.registerApp(wechatPay.getAppId());

		PayReq req = new PayReq();
		req.appId = wechatPay.getAppId();
		req.partnerId = wechatPay.getPartnerId();
		req.prepayId = wechatPay.getPrepayId();
		req.packageValue = wechatPay.getPackageValue();
		req.nonceStr = wechatPay.getNonceStr();
		req.timeStamp = wechatPay.getTimeStamp();
		req.sign = wechatPay.getSign();
		
		UmfLog.i(TAG, "=============[微信支付] start==================");
		UmfLog.i(TAG, "[微信支付] 支付要素：" +payInfo.toString());
		boolean result = api.sendReq(req);
		UmfLog.i(TAG, "[微信支付] 启动结果：" +result);
		// errCode is left empty because the request was never sent, so no SDK response exists.
		if (!result) {
			Map<String,String> map = new HashMap<String, String>();
			map.put("errCode", "");
			map.put("errStr", "sendReq false");
			doCallback(DicConstants.getIntentForCode("wx", "0400", map));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UmfLog.i(TAG, "WechatChannel onActivityResult");
	}
}
