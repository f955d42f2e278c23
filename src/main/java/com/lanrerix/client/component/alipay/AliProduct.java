package com.lanrerix.client.component.alipay;

/**
 * 支付宝支付物流，商品对象
 * 
 */
public class AliProduct {
	// 商品名称
	public String subject;
	// 商品描述
	public String body;
	// 商品单价格
	public String price;
}
