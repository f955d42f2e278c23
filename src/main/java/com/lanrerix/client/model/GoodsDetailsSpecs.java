/*
 * Groups one spec's id, title and thumb with a list of its entries in specsLists.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.GoodsDetails;

import java.util.ArrayList;

public class GoodsDetailsSpecs {
	public String id;
	public String title;
	public String thumb;
	public  ArrayList<GoodsDetalisSpecsList> specsLists;
	public GoodsDetailsSpecs(){}
	
	/**
	 * Copies only id, title and thumb; specsLists stays null until the caller assigns a list.
	 */
	public GoodsDetailsSpecs(GoodsDetails in){
		this.id=in.id;
		this.title=in.title;
		this.thumb=in.thumb;		
	}

}
