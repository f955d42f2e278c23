/*
 * Subtype of AdItem for the home top banner, filled from a few source fields.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.AdItem;

public class HomeTopModel extends AdItem{

	public HomeTopModel(){}

	/**
	 * advname is filled from the source's advertid field, not its advname.
	 */
	public HomeTopModel(AdItem in){
		this.id = in.id;
		this.advname = in.advertid;
		this.link = in.link;
		this.thumb = in.thumb;
	}
}
