package com.evrera.pay.model;

import android.text.TextUtils;

import com.evrera.pay.sdk.UmfRequest;

/**
 * 插件内的订单
 */
public class UmfOrder {
	public String merId;
	public String merCustId;
	public String tradeNo;
	/** 金额，单位分 */
	public String orderAmount;
	public String sign;
	/** 依托卡id */
	public String pAgreementId;

	public static UmfOrder createOrder(UmfRequest request) {
		UmfOrder order = new UmfOrder();
		order.merId = request.merId;
		order.merCustId = request.merCustId;
		order.tradeNo = request.tradeNo;
		order.orderAmount = request.amount;
		order.sign = request.sign;
		return order;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(merId) && !TextUtils.isEmpty(tradeNo)
				&& !TextUtils.isEmpty(orderAmount) && !TextUtils.isEmpty(sign);
	}
}
