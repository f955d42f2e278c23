package com.lanrerix.client.component.wx;

/**
 * 与"微信支付申请"界面获得的"常量"相对应
 * 
 */

public class Constants {
	
	 /** 应用ID */
	 public static final String APP_ID ="YOUR_WX_APP_ID";
	 /** 密钥,用于app和微信服务器通信时把请求数据进行签名 */
	 public static final String wx_appsecret="YOUR_WX_APP_SECRET";
	 /** 支付编号*/
	 public static final String MCH_ID ="YOUR_MCH_ID";
	 /** 微信支付 接口密钥 */ 
	 public static final String API_KEY = "YOUR_API_KEY";
}
