/*
 * Requests a page of shops matching a search key and turns the JSON reply into a ShopListResult.
 * Callers set the public searchkey and page fields before buildParams runs, because it copies them
 * into the GET query. The query also carries a fixed submodule and the encoded current city read
 * from PlatformConfig. getTypeURL supplies the act part of the query, which buildParams joins onto
 * the base address. parseData then copies code, msg and each entry under data into ShopInfo
 * objects.
 */
package com.lanrerix.platform.request.market.exchange;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.ShopInfo;
import com.lanrerix.platform.request.market.exchange.data.ShopListResult;
import com.lanrerix.platform.utils.Base64_change;

import java.util.ArrayList;
import java.util.List;

public class RequestShop extends BaseRequest<ShopListResult> {

	public RequestShop(IReturnCallback<ShopListResult> callBackx) {
		super(callBackx);
	}

	/**
	 * Neither field is checked or defaulted here, and both are read only when buildParams runs, so
	 * set them first.
	 */
	public String searchkey;
	public String page;
	
	@Override
	protected ShopListResult getResultObj() {
		return new ShopListResult();
	}

	@Override
	protected void buildParams() {
		// The base address is joined with getTypeURL, so the query already selects
		// act=searchWechats.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("searchkey", searchkey);
		request.addParam("page", page);
		// A city must already be stored under 'current_ciyt'. It is turned into bytes with the
		// platform default charset and passed through Base64_change.encode. A null from getString
		// would make getBytes throw.
		request.addParam("address", Base64_change.encode(PlatformConfig.getString("current_ciyt").getBytes()));
	}

	@Override
	protected void parseData(ShopListResult result, IResponseItem response) {
		// A null or non-BaseItem payload leaves result untouched, so code stays 0 and shoplist
		// stays null.
		if (null != response.getResultData() && response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> list = resultItem.getItems("data");
			// shoplist is created only when data yields a list. A reply without data leaves it
			// null, while an empty data list gives an empty shoplist.
			if (null != list) {
				result.shoplist = new ArrayList<ShopInfo>();
				for (BaseItem item : list) {
					// Each entry is copied key for key into a fresh ShopInfo, in reply order, and
					// business_category_id is never set here.
					ShopInfo shopinfo = new ShopInfo();
					shopinfo.weid = item.getString("weid");
					shopinfo.uid = item.getString("uid");
					shopinfo.name = item.getString("name");
					shopinfo.thumb = item.getString("thumb");
					shopinfo.displayorder = item.getString("displayorder");
					shopinfo.status = item.getString("status");
					shopinfo.city = item.getString("city");
					shopinfo.address = item.getString("address");
					shopinfo.star = item.getString("star");
					shopinfo.consumer_price = item.getString("consumer_price");
					shopinfo.is_credit = item.getString("is_credit");
					shopinfo.max_phone_fee = item.getString("max_phone_fee");
					shopinfo.proportion_money = item.getString("proportion_money");
					shopinfo.is_dikou = item.getString("is_dikou");
					shopinfo.is_discount = item.getString("is_discount");
					shopinfo.distance = item.getString("distance");
					shopinfo.goods_title = item.getString("goods_title");
					shopinfo.goods_marketprice = item.getString("goods_marketprice");
					shopinfo.goods_productprice = item.getString("goods_productprice");
					shopinfo.goods_credit = item.getString("goods_credit");
					shopinfo.businessArea = item.getString("businessArea");
					result.shoplist.add(shopinfo);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=searchWechats&";
	}

}
