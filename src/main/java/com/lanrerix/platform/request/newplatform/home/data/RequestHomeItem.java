package com.lanrerix.platform.request.newplatform.home.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class RequestHomeItem extends CommonResult {
	public int code;//          "code": 1,
	public String msg;//          "msg": "请求成功！",
	/**START ADS地址图片是表层url需要拼接**/
	public String index_notice;// 公告提示
	public String new_version;// 最新版本号

	public String down_address;// 下载地址
	public String android;
	
    public String startads;// 起始页图片
	public ArrayList<HomeAdModel> homead;//广告信息
	public ArrayList<HomeArticlesModel> homearticleslist;//文章信息
}
