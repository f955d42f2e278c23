/*
 * Plain data holder for one home page article: public string fields, plus an int resource id, an
 * Intent and an int open type, with no methods or logic of its own.
 */
package com.lanrerix.platform.request.newplatform.home.data;

import android.content.Intent;

/**首页请求数据中的文章**/
public class HomeArticlesModel {
	
  public  String id;//="20"       
  public	String weid;//="29"  
	public	String title;//="&#21452;&#33394;&#29699;&#31216;&#26381;&#21153;"
	public	String thumb;//="images/29/2015/01/2c8PEC4sr8XzCqUspuF0BcUNuLgCrU.jpg"
	public	String linkurl;//=""
	public	String url;
	/*对应点击响应的activit跳转资源id*/
	public int resId;
	public Intent intent;//能用这个标示是因为填充的url
	//0是平台内部activity 1是网页
	public int opentype;//＝2特殊处理       百度商家0
	
}
