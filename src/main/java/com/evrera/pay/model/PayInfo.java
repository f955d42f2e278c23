package com.evrera.pay.model;

/**
 * 通道的支付要素
 */
public class PayInfo {
}
