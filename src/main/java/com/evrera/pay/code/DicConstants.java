package com.evrera.pay.code;

import android.content.Intent;
import android.text.TextUtils;

import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.util.MyJson;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品号、结果码及其说明
 */
public class DicConstants {

	public static final String ProductId_Alipay = "H5_ALIPAY";
	public static final String ProductId_WECHAT = "APP_WECHAT";
	/** 银行卡（依托卡）支付，H5_CREDIT_PAY / H5_DEBIT_PAY 归并到此 */
	public static final String ProductId_Upay = "upay";

	private static final Map<String, String> resultMsgs = new HashMap<String, String>();

	static {
		resultMsgs.put("0000", "支付成功");
		resultMsgs.put("0300", "用户取消支付");
		resultMsgs.put("0400", "支付失败");
		resultMsgs.put("0401", "支付参数错误");
		resultMsgs.put("0402", "网络错误");
		resultMsgs.put("0403", "无可用的支付方式");
		resultMsgs.put("0406", "未能启动支付宝");
		resultMsgs.put("0416", "支付未完成");
		resultMsgs.put("0999", "用户取消支付");
	}

	public static ChannelModel createChannelModelFromProductId(String productId) {
		if (ProductId_Alipay.equals(productId)) {
			return new ChannelModel("alipay", "支付宝支付", null, null);
		} else if (ProductId_WECHAT.equals(productId)) {
			return new ChannelModel("wx", "微信支付", null, "com.tencent.mm");
		} else if (ProductId_Upay.equals(productId)) {
			return new ChannelModel("upay", "银行卡支付", null, null);
		}
		return null;
	}

	public static String getBankAccTypeStr(String accType) {
		if ("1".equals(accType)) {
			return "储蓄卡";
		} else if ("2".equals(accType)) {
			return "信用卡";
		}
		return "";
	}

	public static String getBankImg(String bankNo) {
		return TextUtils.isEmpty(bankNo) ? "umf_icon_select_cards" : "umf_bank_" + bankNo.toLowerCase();
	}

	/**
	 * 支付结果：extras code、msg、channel，channelData（JSON）为通道的附加信息
	 */
	public static Intent getIntentForCode(String channel, String code, Map<String, String> channelData) {
		Intent intent = new Intent();
		intent.putExtra("code", code);
		intent.putExtra("msg", getResultMsgForCode(code));
		intent.putExtra("channel", channel);
		if (channelData != null) {
			intent.putExtra("channel_data", MyJson.mapToString(channelData));
		}
		return intent;
	}

	public static String getResultMsgForCode(String code) {
		String msg = resultMsgs.get(code);
		return msg == null ? "未知错误" : msg;
	}

	public static boolean isResultOk(String code) {
		return "0000".equals(code);
	}

	public static boolean isResultCancel(String code) {
		return "0300".equals(code) || "0416".equals(code) || "0999".equals(code);
	}

	public static boolean isResultFinish(String code) {
		return resultMsgs.containsKey(code);
	}
}
