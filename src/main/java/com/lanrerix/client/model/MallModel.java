package com.lanrerix.client.model;

/**
 * Mall category entry: name and local drawable id.
 */
public class MallModel {

	private String name;
	private int resid;

	public void setName(String name) {
		this.name = name;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public String getName() {
		return name;
	}

	public int getResid() {
		return resid;
	}
}
