/*
 * Flat copy of the option-related fields of a GoodsDetails object, built so an option list can be
 * kept without holding the full details object.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.GoodsDetails;

public class GoodsDetailsOptions {
	public String id;
	public String title;
	public String thumb;
	public String marketprice;
	public String productprice;
	public String costprice;
	public String stock;
	public String weight;
	public String specs;
	public GoodsDetailsOptions(){}
	
	/**
	 * Copies the nine listed fields one by one, so any field added to GoodsDetails is not carried
	 * over unless it is added here.
	 */
	public GoodsDetailsOptions(GoodsDetails in){
		this.id=in.id;
		this.title=in.title;
		this.thumb=in.thumb;
		this.marketprice=in.marketprice;
		this.productprice=in.productprice;
		this.costprice=in.costprice;
		this.stock=in.stock;
		this.weight=in.weight;
		this.specs=in.specs;
	}

}
