/*
 * Plain record for one home special entry, with its url, thumb, title and type as Strings.
 */
package com.lanrerix.client.model;

public class HomeSpecialModel {
	public String url;
	public String advname;
	public String thumb;
	public String weid;
	public String title;
	public String type;
	public HomeSpecialModel() {
	}
}
