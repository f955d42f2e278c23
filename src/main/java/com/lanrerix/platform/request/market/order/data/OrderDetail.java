package com.lanrerix.platform.request.market.order.data;

/**
 * <p>Title: OrderDetail</p>
 * <p>Description:精简的订单商品项</p>
 * 
 */
public class OrderDetail {
	/**商品标题名称*/
	public String name;
	/**商品ID*/
	public String item;
	/**商品数量*/
	public long quantity;
	/**商品价格*/
	public double price;
}
