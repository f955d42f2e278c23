package com.lanrerix.client.ui.membership.money;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.shop5_sm8834.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

/**
 * Pays an order the server has prepared: Alipay (paytypeid 1) signs the order with the key the server
 * sent and hands it to PayTask, whose answer comes back to the screen as message ALIPAY_RESULT;
 * WeChat (paytypeid 2) sends a PayReq, whose answer WXPayEntryActivity receives (TYPE tells it which
 * flow paid).
 */
public class OnlinePay {

	/** Message id of the Alipay answer: obj is PayTask's raw result string. */
	public static final int ALIPAY_RESULT = 11;

	public static void alipay(final BaseActivity activity, String partner, String seller,
			String privateKey, String notifyUrl, String tradeNo, String subject, String body,
			String price) {
		String orderInfo = "partner=\"" + partner + "\"" + "&seller_id=\"" + seller + "\""
				+ "&out_trade_no=\"" + tradeNo + "\"" + "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\"" + "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"";
		String sign = SignUtils.sign(orderInfo, privateKey);
		try {
			sign = URLEncoder.encode(String.valueOf(sign), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				activity.sendMessage(ALIPAY_RESULT, result);
			}
		}).start();
	}

	/**
	 * The text for PayTask's answer: paid, being confirmed, or not paid.
	 */
	public static String alipayText(Object rawResult) {
		String status = new PayResult((String) rawResult).getResultStatus();
		if (TextUtils.equals(status, "9000")) {
			return "支付成功";
		} else if (TextUtils.equals(status, "8000")) {
			return "支付结果确认中";
		}
		return "支付失败";
	}

	public static boolean alipayPaid(Object rawResult) {
		return TextUtils.equals(new PayResult((String) rawResult).getResultStatus(), "9000");
	}

	public static void wxpay(Context context, String type, String appid, String partnerid,
			String prepayid, String noncestr, String key) {
		WXPayEntryActivity.TYPE = type;
		IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
		api.registerApp(appid);
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.nonceStr = noncestr;
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		String signText = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package="
				+ req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId
				+ "&timestamp=" + req.timeStamp + "&key=" + key;
		req.sign = MD5.getMessageDigest(signText.getBytes()).toUpperCase();
		api.sendReq(req);
	}
}
