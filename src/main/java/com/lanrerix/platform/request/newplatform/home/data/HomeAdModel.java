/*
 * Plain data holder for one banner ad entry in the home page data; all its fields are public
 * strings and it holds no logic.
 */
package com.lanrerix.platform.request.newplatform.home.data;

//首页请求数据中的广告条
public class HomeAdModel {
	public String id;
	public String weid;
	public String title;
	public String url;
	public String thumb;
	public String displayorder;
	public String type;//="1" "2"或"3"  后台广告管理中的广告条类型
	public String open_type;//="1"  当前项允许多开窗口,"1"表示允许，其他都是不允许
	public String stype;//="0" 支付宝支付：默认平台支付为0
	public String stt;
	public String platform;
}
