/*
 * Holds one headline entry, with a title and the url it opens.
 */
package com.lanrerix.client.model;

public class HeadLineModel {

	public String id;
	public String title;
	public String url;
	public String weid;
	public String sign;

}
