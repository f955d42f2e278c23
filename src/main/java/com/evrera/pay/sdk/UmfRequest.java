package com.evrera.pay.sdk;

import java.io.Serializable;

/**
 * 商户发起支付的参数
 */
public class UmfRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public String merId;
	public String merCustId;
	/** 金额，单位分 */
	public String amount;
	public String tradeNo;
	public String sign;
	/** 直接使用的通道（alipay、wx），为空时由用户选择 */
	public String channel;
}
