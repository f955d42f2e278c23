/*
 * Plain holder for one message entry; every field is public and is set directly by whatever code
 * fills it, with no checks.
 */
package com.lanrerix.platform.request.message.data;

public class MessageItem {
	public int id;
	public String updatetime;
	public int type;
	public String date;
	public String title;
	public String nickname;
	public String avatar;
	public String content;
	public String img;
	public String icon;
	public String url;
	public String instroduction;
	public String serviceurl;
	public String version;
}
