package com.evrera.pay.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件运行时配置
 */
public class AppConfig {
	private static final Map<String, String> values = new HashMap<String, String>();

	static {
		values.put("version", "1");
		values.put("H5PayRetUrl", "https://m.pay-gateway.example/wfPay/h5PayRet");
	}

	public static synchronized void put(String key, String value) {
		values.put(key, value);
	}

	private static synchronized String get(String key) {
		return values.get(key);
	}

	/** 配置版本 */
	public static String version() {
		return get("version");
	}

	/** 微信AppId，发起微信支付时由支付要素设置 */
	public static String getAppId() {
		return get("WXAPI");
	}

	/** H5支付完成后跳转的地址 */
	public static String getH5PayRetUrl() {
		return get("H5PayRetUrl");
	}
}
