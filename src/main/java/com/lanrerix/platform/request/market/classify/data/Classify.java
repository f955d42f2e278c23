/*
 * Plain string fields describing one category entry, including its order sequence.
 */
package com.lanrerix.platform.request.market.classify.data;

public class Classify {

	public String id;
	public String name;
	public String thumbUrl;
	public String updateDate;
	public String createDate;
	public String orderSequence;
}
