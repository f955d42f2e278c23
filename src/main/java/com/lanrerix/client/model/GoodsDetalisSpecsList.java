/*
 * Holds one entry of a spec list: id, title and thumb, filled empty or copied from GoodsDetails.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.GoodsDetails;

public class GoodsDetalisSpecsList {
	public String id;
	public String title;
	public String thumb;
	public GoodsDetalisSpecsList(){}
	public GoodsDetalisSpecsList(GoodsDetails in){
		this.id=in.id;
		this.title=in.title;
		this.thumb=in.thumb;
	}

}
