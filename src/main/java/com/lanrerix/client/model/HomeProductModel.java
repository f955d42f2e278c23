/*
 * Wraps the product-related fields of an AdItem in a separate subtype for the home product list.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.AdItem;

public class HomeProductModel extends AdItem {

	public HomeProductModel() {
	}

	/**
	 * Copies only the thirteen listed fields; any other inherited AdItem field keeps its default
	 * value.
	 */
	public HomeProductModel(AdItem in) {
		this.id = in.id;
		this.credit = in.credit;
		this.title = in.title;
		this.thumb = in.thumb;
		this.description = in.description;
		this.marketprice = in.marketprice;
		this.privateprice = in.privateprice;
		this.viewcount = in.viewcount;
		this.recount = in.recount;
		this.shop_type = in.shop_type;
		this.url = in.url;
		this.sales = in.sales;
		this.listtype = in.listtype;
	}

}
