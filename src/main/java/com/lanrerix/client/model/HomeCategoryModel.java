/*
 * Extends AdItem with a drawable resource id so a home category entry can show a local icon beside
 * the copied server fields.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.AdItem;

public class HomeCategoryModel extends AdItem {
	
	public int resid;
	
	public HomeCategoryModel(){}
	
	/**
	 * Copies only the listed category fields from the source; resid stays 0 until it is set
	 * separately.
	 */
	public HomeCategoryModel(AdItem in){
		this.url = in.url;
		this.descriptions=in.descriptions;
		this.enabled = in.enabled;
		this.id = in.id;
		this.name = in.name;
		this.title=in.title;
		this.isrecommand=in.isrecommand;
		this.parentid=in.parentid;
		this.shop_type=in.shop_type;
		this.enabled=in.enabled;
		this.thumb=in.thumb;
		this.weid=in.weid;
	}

}
