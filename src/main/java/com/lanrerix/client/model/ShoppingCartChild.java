package com.lanrerix.client.model;

/**
 * One goods line of a cart group; chileSelectState 1 = selected, 0 = not.
 */
public class ShoppingCartChild {

	private String id;
	private String weid;
	private String goodsid;
	private String goodstype;
	private String from_user;
	private String total;
	private String optionid;
	private String marketprice;
	private String shop_type;
	private String title;
	private String thumb;
	private String unit;
	private String totalprice;
	private String status;
	private int chileSelectState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setWeid(String weid) {
		this.weid = weid;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}

	public void setFrom_user(String from_user) {
		this.from_user = from_user;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getChileSelectState() {
		return chileSelectState;
	}

	public void setChileSelectState(int chileSelectState) {
		this.chileSelectState = chileSelectState;
	}
}
