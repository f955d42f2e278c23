/*
 * Plain holder for one menu entry's id, title and field.
 */
package com.lanrerix.platform.request.market.interact.data;

public class FreeExchangeMenu {

	public String id;
	public String title;
	public String field;
}
