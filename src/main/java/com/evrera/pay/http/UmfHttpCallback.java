package com.evrera.pay.http;

/**
 * 网关请求的回调
 */
public interface UmfHttpCallback {
	/** 返回true时不发送请求 */
	boolean httpCallPreFilter(HttpRequest httpRequest);

	/** 返回true时不再调用doHttpSuccess */
	boolean httpCallAfterFilter(HttpResponse httpResponse);

	boolean doHttpSuccess(String tag, HttpRequest request, HttpResponse response);

	boolean doHttpFailed(HttpResponse response);
}
