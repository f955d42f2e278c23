package com.lanrerix.client.model;

/**
 * Goods entry of the exchange grid, with a local drawable id.
 */
public class ExchangeGoodsModel {

	private String goodsname;
	private String price;
	private int resid;

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}
}
