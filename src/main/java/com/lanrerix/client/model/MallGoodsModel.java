package com.lanrerix.client.model;

/**
 * Goods entry of the mall grid: name, price, member price, local drawable id.
 */
public class MallGoodsModel {

	private String goodsname;
	private String price;
	private String vipprice;
	private int resid;

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setVipprice(String vipprice) {
		this.vipprice = vipprice;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getPrice() {
		return price;
	}

	public String getVipprice() {
		return vipprice;
	}

	public int getResid() {
		return resid;
	}
}
