/*
 * Extends InfoResult with an int type that the copy constructor does not set.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.setting.data.InfoResult;

public class InfoModel extends InfoResult {

	public int type;
	
	public InfoModel(){}
	
	/**
	 * Copies the five listed fields; type stays 0 until set.
	 */
	public InfoModel(InfoResult in){
		this.content= in.content;
		this.version= in.version;
		this.code= in.code;
		this.datetime= in.datetime;
		this.title= in.title;
		
	}

}
