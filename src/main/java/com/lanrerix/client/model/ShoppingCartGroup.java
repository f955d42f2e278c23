package com.lanrerix.client.model;

import java.util.ArrayList;

/**
 * One shop's part of the cart with its goods lines; selectState 1 = all selected, 0 = none,
 * 2 = some.
 */
public class ShoppingCartGroup {

	private String weid;
	private String title;
	private String money;
	private String total;
	private int selectState;
	private ArrayList<ShoppingCartChild> children = new ArrayList<ShoppingCartChild>();

	public void setWeid(String weid) {
		this.weid = weid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public int getSelectState() {
		return selectState;
	}

	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}

	public ArrayList<ShoppingCartChild> getChildren() {
		return children;
	}

	public void addChildrenItem(ShoppingCartChild child) {
		children.add(child);
	}
}
