/*
 * Requests the shop interaction page for the configured weid with shop_type 1 and fills a
 * ShopInteractionResult from the JSON reply. parseData reads the ad count and ad entries under
 * data|SAdsList. It then reads two article groups, rem_article and hot_article, whose children are
 * mapped with the same field set into classList and linklist. Each list is created only when its
 * group is present, so a missing group leaves the matching field untouched.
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
import com.lanrerix.platform.request.market.interact.data.ShopInteractionResult;

import java.util.ArrayList;
import java.util.List;

public class RequestShopInteract extends BaseRequest<ShopInteractionResult> {

	
	public RequestShopInteract(IReturnCallback<ShopInteractionResult> callBack) {
		super(callBack);
	}

	@Override
	protected ShopInteractionResult getResultObj() {
		return new ShopInteractionResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		request.addParam("weid",PlatformConfig.getString("wedid"));//weid
		request.addParam("shop_type","1");
	}

	@Override
	protected void parseData(ShopInteractionResult result, IResponseItem responseItem) {
		// A reply that is not a BaseItem ends parsing here, leaving code and msg unset as well.
		if(!(responseItem.getResultData() instanceof BaseItem) ){
			return;
		}

		BaseItem item = (BaseItem) responseItem.getResultData();
		result.code = item.getInt("code");
		result.msg = item.getString("msg");
		// count is kept as the raw string from the reply; nothing here checks it against the
		// number of AdsItem entries.
		result.count=item.getString("data|SAdsList|count");
		List<BaseItem>adslist=item.getItems("data|SAdsList|AdsItem");
		if(adslist!=null){
			result.adlsit=new ArrayList<AdModel>();
			for(BaseItem data:adslist){
				AdModel list=new AdModel();
				list.id=data.getString("id");
				list.weid=data.getString("weid");
				list.title=data.getString("title");
				list.url=data.getString("url");
			    list.thumb=data.getString("thumb");
			    list.typestr=data.getString("type");
			    list.open_typestr=data.getString("open_type");
			    list.stypestr=data.getString("stype");
			    list.stt=data.getString("stt");
			    list.displayorder=data.getString("displayorder");
			    list.platform=data.getString("platform");
			    result.adlsit.add(list);
			}
		}
		
		// Recommended articles go to classList; each entry carries both linkurl and url, copied
		// separately.
		List<BaseItem>remarticlelist=item.getItems("data|rem_article|children");
		if(remarticlelist!=null){
			result.classList=new ArrayList<InteractionBodyModel>();
			for(BaseItem rem:remarticlelist){
				InteractionBodyModel toollist=new InteractionBodyModel();
				toollist.title=rem.getString("title");
				toollist.thumb=rem.getString("thumb");
				toollist.id=rem.getString("id");
				toollist.linkurl=rem.getString("linkurl");
				toollist.displayorder=rem.getString("displayorder");
				toollist.url=rem.getString("url");
				toollist.type=rem.getString("type");
				result.classList.add(toollist);
			}
		}
		
		// Hot articles use the same mapping as the recommended ones but land in linklist, so the
		// two groups stay apart even when their entries repeat.
		List<BaseItem>hotarticlelist=item.getItems("data|hot_article|children");
		if(hotarticlelist!=null){
			result.linklist=new ArrayList<InteractionBodyModel>();
			for(BaseItem hot:hotarticlelist){
				InteractionBodyModel toollist=new InteractionBodyModel();
				toollist.title=hot.getString("title");
				toollist.thumb=hot.getString("thumb");
				toollist.id=hot.getString("id");
				toollist.linkurl=hot.getString("linkurl");
				toollist.displayorder=hot.getString("displayorder");
				toollist.url=hot.getString("url");
				toollist.type=hot.getString("type");
				result.linklist.add(toollist);
			}
		}
		
		
		
	}

	@Override
	protected String getTypeURL()  {
		// Appended right after the script path in buildParams, so it begins with '?' to open the
		// query.
		return "?act=getactionadslist&";
	}
}
