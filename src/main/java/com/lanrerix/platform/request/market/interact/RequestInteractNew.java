/*
 * Fetches the interaction page settings for the stored weid and token and turns the JSON reply
 * into an InteractionNewResult. buildParams reads both values from PlatformConfig at the moment
 * the request is built. parseData copies a fixed set of page URLs, the share texts, an ad list and
 * a tool list out of the reply's data object.
 */
package com.lanrerix.platform.request.market.interact;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.platform.request.market.interact.data.InteractionNewResult;

import java.util.ArrayList;
import java.util.List;

public class RequestInteractNew extends BaseRequest<InteractionNewResult> {

	public RequestInteractNew(IReturnCallback<InteractionNewResult> callBack) {
		super(callBack);
	}

	@Override
	protected InteractionNewResult getResultObj() {
		return new InteractionNewResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		// The weid is read from the "wedid" config key, the same key RequestShopInteract uses.
		request.addParam("weid",PlatformConfig.getString("wedid"));//weid
		request.addParam("token",PlatformConfig.getString("token"));//token
	}

	@Override
	protected void parseData(InteractionNewResult result, IResponseItem responseItem) {
		if(!(responseItem.getResultData() instanceof BaseItem) ){
			return;
		}

		BaseItem item = (BaseItem) responseItem.getResultData();
		result.code = item.getInt("code");
		result.msg = item.getString("msg");
		// The page URLs are copied one by one with no presence check; about_url comes from the
		// about_us_url key.
		result.notice_url = item.getString("data|notice_url");
		result.brand_story_url  = item.getString("data|brand_story_url");
		result.about_url = item.getString("data|about_us_url");
		result.choujiang_url = item.getString("data|choujiang_url");
		result.businessinfo_url = item.getString("data|businessinfo_url");
		result.entertainments_url = item.getString("data|entertainments_url");				
		result.member_center_url = item.getString("data|member_center_url");
		
		
		List<BaseItem>shuarelist=item.getItems("data|share");
		// The share list is used only as a presence test: the four share fields are then read as
		// single values under data|share, not from list entries, and they stay unset when share is
		// absent.
		if(shuarelist!=null){
			result.myOwnUrl=item.getString("data|share|myOwnUrl");
			result.share_thumb=item.getString("data|share|thumb");
			result.share_title=item.getString("data|share|title");
			result.share_desc=item.getString("data|share|desc");
		}
		List<BaseItem>adslist=item.getItems("data|ads");
		if(adslist!=null){
			// Each ad keeps its type, open_type and stype as strings in typestr, open_typestr and
			// stypestr, in reply order.
			result.adlsit=new ArrayList<AdModel>();
			for(BaseItem data :adslist){
				AdModel ad=new AdModel();
				ad.id=data.getString("id");
				ad.weid=data.getString("weid");
				ad.title=data.getString("title");
				ad.url=data.getString("url");
				ad.thumb=data.getString("thumb");
				ad.displayorder=data.getString("displayorder");
				ad.typestr=data.getString("type");
				ad.open_typestr=data.getString("open_type");
				ad.stypestr=data.getString("stype");
				ad.stt=data.getString("stt");
				ad.platform=data.getString("platform");
				result.adlsit.add(ad);
			}
		}
		List<BaseItem>toolslist=item.getItems("data|toolsurl");
		if(toolslist!=null){
			result.toolslsit=new ArrayList<InteractionBodyModel>();
			for(BaseItem data:toolslist){
				InteractionBodyModel view=new InteractionBodyModel();
				// The tool's display text comes from the name key and is stored in title.
				view.title=data.getString("name");
				view.thumb=data.getString("thumb");
				view.url=data.getString("url");
				result.toolslsit.add(view);
			}
			
		}
		
	}

	@Override
	protected String getTypeURL()  {
		return "?act=get_hudongpage&";
	}
}
