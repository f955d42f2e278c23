package com.evrera.pay.http;

import com.evrera.pay.channel.BaseChannel;

import java.util.Map;

/**
 * 向网关发送请求
 */
public class UmfHttpManager {

	public static void request(String funCode, Map params, UmfHttpCallback callback) {
		send(new HttpRequest(funCode, params, funCode), callback);
	}

	public static void request(String funCode, Map<String, String> params, BaseChannel channel, String protocol) {
		send(new HttpRequest(funCode, params, protocol), channel);
	}

	private static void send(HttpRequest request, UmfHttpCallback callback) {
		if (callback != null && callback.httpCallPreFilter(request)) {
			return;
		}
		new HttpTask(request, callback).execute();
	}
}
