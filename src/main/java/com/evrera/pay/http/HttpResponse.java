package com.evrera.pay.http;

import java.util.Map;

/**
 * 网关应答，retCode 0000为成功
 */
public class HttpResponse {
	private HttpRequest request;
	private String retCode;
	private String retMsg;
	private Map result;

	public HttpRequest getRequest() {
		return request;
	}

	public void setRequest(HttpRequest request) {
		this.request = request;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public Map getResult() {
		return result;
	}

	public void setResult(Map result) {
		this.result = result;
	}

	public boolean isSuccess() {
		return "0000".equals(retCode);
	}
}
