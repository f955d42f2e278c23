/*
 * Plain holder for a named category and its list of interaction items.
 */
package com.lanrerix.platform.request.market.interact.data;

import java.util.ArrayList;

public class BasicClassIfication {
	public String id;
	public String name;
	public ArrayList<InteractionBodyModel> listitem;
}
