/*
 * Plain holder pairing an id and name with a list of interaction items.
 */
package com.lanrerix.platform.request.market.interact.data;

import java.util.ArrayList;

/**
 *参与互动-热心人
 *
 */
public class FacilitatePeople {
	public String id;//二级栏目
	public String name;//二级标题
	public ArrayList<InteractionBodyModel>listitem;
}
