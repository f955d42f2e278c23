package com.evrera.pay.model;

/**
 * H5支付要素：支付页地址
 */
public class H5PayInfo extends PayInfo {
	private String payUrl;

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	@Override
	public String toString() {
		return "H5PayInfo{payUrl=" + payUrl + "}";
	}
}
