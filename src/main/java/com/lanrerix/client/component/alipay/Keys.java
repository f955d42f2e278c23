/*
 * Gives access to payment account settings: each getter reads its config key from PlatformConfig
 * at call time and caches nothing, plus one fixed plugin APK file name.
 */
package com.lanrerix.client.component.alipay;

import com.lanrerix.platform.config.PlatformConfig;

public final class Keys {

	// 合作身份者id
	public static String getPartner() {
		return PlatformConfig.getString("user_alipaypartner");
	};

	// 收款支付宝账号
	public static String getSeller() {
		return PlatformConfig.getString("user_alipayseller");
	}

	// 商户私钥
	public static String getKeyPrivate() {
		return PlatformConfig.getString("user_alipayrsaprivate");
	}

	// 商户公钥
	public static String getKeyPublic() {
		return PlatformConfig.getString("user_alipayrsapublic");

	}

	public static final String ALIPAY_PLUGIN_NAME = "alipay_msp.apk";

}
