/*
 * Loads the shop's "my" page data with a GET request that sends the user_shop_token config value
 * as app_token. The JSON reply yields a result code, a message and up to four AdItem tiles.
 * getResultObj supplies the empty ShopHomeItem, buildParams sets the address and parameters, and
 * parseData reads one fixed path under body|mylist|listitem for each tile.
 */
package com.lanrerix.platform.request.market.ad;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;

import java.util.ArrayList;

public class requestShopMe extends BaseRequest<ShopHomeItem> {

	public requestShopMe(IReturnCallback<ShopHomeItem> callBack) {
		super(callBack);
	}

	@Override
	protected ShopHomeItem getResultObj() {
		return new ShopHomeItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://mall.example/" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("app_token",
				PlatformConfig.getString("user_shop_token"));
	}

	@Override
	protected void parseData(ShopHomeItem result, IResponseItem response) {
		// A reply that is not a BaseItem, null included, leaves result exactly as getResultObj
		// built it.
		if (!(response.getResultData() instanceof BaseItem))
			return;
		BaseItem resultItem = (BaseItem) response.getResultData();
		// The code and the message are copied before any tile is read, so they are set even when
		// no tile is present.
		result.code = resultItem.getInt("code");
		result.msg = resultItem.getString("mag");
		// adList is always created here, so after a BaseItem reply it is never null, only possibly
		// empty.
		result.adList = new ArrayList<AdItem>();
		// Tiles are read in the fixed order fuli, buy, coupon, score, and an absent tile is
		// skipped without a placeholder, so list indexes shift: with only buy and score present,
		// buy sits at index 0 and score at index 1.
		BaseItem item = (BaseItem) resultItem
				.get("body|mylist|listitem|fuli");
		if (item != null) {
			AdItem m = new AdItem();
			m.id = item.getString("id");
			m.name = item.getString("name");
			m.title = item.getString("title");	
			m.detail=item.getString("description");  
			m.imgurl=item.getString("imageUrl"); 
			m.detailurl=item.getString("openurl");
			// state and type are read as ints, while every other tile field is kept as a string.
			m.state=item.getInt("state");
			m.opentype=item.getInt("type");
			result.adList.add(m);
		}
		item = (BaseItem) resultItem
				.get("body|mylist|listitem|buy");
		if (item != null) {
			AdItem m = new AdItem();
			m.id = item.getString("id");
			m.name = item.getString("name");
			m.title = item.getString("title");	
			m.detail=item.getString("description");  
			m.imgurl=item.getString("imageUrl"); 
			m.detailurl=item.getString("openurl");
			m.state=item.getInt("state");
			m.opentype=item.getInt("type");
			result.adList.add(m);
		}
		item = (BaseItem) resultItem
				.get("body|mylist|listitem|coupon");
		if (item != null) {
			AdItem m = new AdItem();
			m.id = item.getString("id");
			m.name = item.getString("name");
			m.title = item.getString("title");	
			m.detail=item.getString("description");  
			m.imgurl=item.getString("imageUrl"); 
			m.detailurl=item.getString("openurl"); 
			m.state=item.getInt("state");
			m.opentype=item.getInt("type");
			result.adList.add(m);
		}
		item = (BaseItem) resultItem
				.get("body|mylist|listitem|score");
		if (item != null) {
			AdItem m = new AdItem();
			m.id = item.getString("id");
			m.name = item.getString("name");
			m.title = item.getString("title");	
			m.detail=item.getString("description");  
			m.imgurl=item.getString("imageUrl"); 
			m.detailurl=item.getString("openurl"); 
			m.state=item.getInt("state"); 
			m.opentype=item.getInt("type");
			result.adList.add(m);
		}
	}

	@Override
	protected String getTypeURL() {
		return "appapi.php?act=my&";
	}

}
