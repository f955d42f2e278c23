package com.lanrerix.client.model;

/**
 * Online-sale entry with a local drawable id.
 */
public class LineModel {

	private int id;
	private int resid;

	public void setId(int id) {
		this.id = id;
	}

	public int getResid() {
		return resid;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}
}
