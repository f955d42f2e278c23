/*
 * One ad entry as read by RequestInCallAD; every field, including numeric codes such as
 * displayorder and open_type, is kept as the raw string.
 */
package com.lanrerix.platform.request.newplatform.ad.data;

public class InCallADModel {
	/** id */
	public String id;
	/** 所属微擎id */
	public String weid;
	/** 标题 */
	public String title;
	/** 链接url，如果是图文素材对应文章<a>中的内容 */
	public String url;
	/** 图片地址，如果是图文素材对应文章中图片的链接 */
	public String thumb;
	/** 排序 */
	public String displayorder;
	/** 1目前是广告 */
	public String type;
	/** 打开方式，1内部链接，2外部链接 */
	public String open_type;
	/** 二级类型 */
	public String stype;
	/** 0图标，1首页广告，2轮播 */
	public String stt;
	/** 平台号（8834为本地平台） */
	public String platform;
}
