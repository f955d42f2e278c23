/*
 * Result of the interaction home query. It extends CommonResult with a status code and message, a
 * set of page URLs, and the title, description and thumbnail used for sharing. It also carries an
 * ad list and a list of interaction entries.
 */
package com.lanrerix.platform.request.market.interact.data;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class InteractionNewResult extends CommonResult {
	public String msg;
	public int code;
	public String choujiang_url;
	public String member_center_url;
	public String notice_url;
	public String brand_story_url;
	public String businessinfo_url;
	public String about_url;
	public String entertainments_url;
	public String share_title;
	public String share_desc;
	public String share_thumb;
	public String myOwnUrl;
	public ArrayList<AdModel> adlsit;// 广告
	public ArrayList<InteractionBodyModel> toolslsit;
}
