/*
 * Plain data holder for one message entry's identifiers, title, image and two link values.
 */
package com.lanrerix.platform.request.newplatform.msg.data;

public class MessageModel {
	public String weid;
	public String id;
	public String title;
	public String thumb;
	public String url;
	public String linkurl;
}
