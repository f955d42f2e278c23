/*
 * Groups PayItem entries under a title, an icon resource id and a type; payItemList stays null
 * until something assigns it.
 */
package com.lanrerix.platform.request.balance.data;

import java.util.ArrayList;

public class PayListItem {
	public String title;
	public int iconRes;
	public int type;
	public ArrayList<PayItem> payItemList;
}
