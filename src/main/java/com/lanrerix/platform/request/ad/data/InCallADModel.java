/*
 * One in-call ad entry; every field, type and stype included, stays a raw string.
 */
package com.lanrerix.platform.request.ad.data;

public class InCallADModel {

	public String stt;//视频音频标识
	public String url;
	public String weid;
	
	public String id;
	public String title;
	public String displayorder;
	public String platform;
	public String type;
	public String open_type;
	public String stype;
	
	public String thumb;
	
}
