/*
 * Plain holder for one interaction entry: display text, links, ordering and type, plus an optional
 * Android Intent.
 */
package com.lanrerix.platform.request.market.interact.data;

import android.content.Intent;

public class InteractionBodyModel {
	public String title;// 标题
	public String url;// 链接
	public Intent intent;

	public String id;// 栏目
	public String displayorder;//栏目
	public String thumb;
	public String linkurl;

	public String type;
}
