package com.evrera.pay.http;

import java.util.Map;

/**
 * 网关请求：交易码、参数，protocol为回调时区分请求的标记
 */
public class HttpRequest {
	private String funCode;
	private Map params;
	private String protocol;

	public HttpRequest(String funCode, Map params, String protocol) {
		this.funCode = funCode;
		this.params = params;
		this.protocol = protocol;
	}

	public String getFunCode() {
		return funCode;
	}

	public Map getParams() {
		return params;
	}

	public String getProtocol() {
		return protocol;
	}
}
