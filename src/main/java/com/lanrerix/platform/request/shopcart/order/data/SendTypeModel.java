/*
 * One delivery option, given as an id and a display name.
 */
package com.lanrerix.platform.request.shopcart.order.data;

/**
 * 配送方式
 */
public class SendTypeModel {

	public String sendid;/*配送方式类型*/
	public String sendname;/*配送方式类型名称*/
}
