/*
 * Searches items within a price range with act=home_search and maps the reply into a
 * PriceScreeningItem. buildParams fixes shop_type at 1 and takes weid from config key 'wedid'.
 * min_price, max_price and page come from the caller. parseData copies code and msg and fills
 * goodslist with one ActivityAreaModel for each 'data' entry.
 */
package com.lanrerix.platform.request.market.exchange;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.PriceScreeningItem;

import java.util.ArrayList;
import java.util.List;

public class RequestPriceScreening extends BaseRequest<PriceScreeningItem> {



	/**
	 * The caller's strings are sent as given; this class neither parses them nor checks their
	 * range.
	 */
	public String max_price;
	public String min_price;
	public String page;
	public RequestPriceScreening(IReturnCallback<PriceScreeningItem> callBack) {
		super(callBack);
	}

	@Override
	protected PriceScreeningItem getResultObj() {
		return new PriceScreeningItem();
	}

	@Override
	protected void buildParams() {
		// 设置请求头部

		request.setUrl("http://203.0.113.1/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		// 设置参数
		request.addParam("submodule", "8834woda");
		request.addParam("shop_type", "1");
		request.addParam("weid", PlatformConfig.getString("wedid"));
		request.addParam("min_price", min_price);
		request.addParam("max_price", max_price);
		request.addParam("page", page);
	}

	@Override
	protected void parseData(PriceScreeningItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> list = resultItem.getItems("data");
			// goodslist is created before the null check, so a reply without 'data' still yields
			// an empty list, unlike RequestFreeExchangeSearch, which assigns no list at all.
			result.goodslist = new ArrayList<ActivityAreaModel>();
			if(list == null) {
				return;
			}
			for(BaseItem b : list) {
				ActivityAreaModel goods = new ActivityAreaModel();
				goods.id = b.getString("id");
				goods.credit = b.getString("credit");
				goods.title = b.getString("title");
				goods.thumb = b.getString("thumb");
				goods.description = b.getString("description");
				goods.marketprice = b.getString("marketprice");
				// Here the reply key is 'privateprice', whereas RequestFreeExchangeSearch fills
				// the same field from 'productprice'.
				goods.privateprice = b.getString("privateprice");
				goods.viewcount = b.getString("viewcount");
				goods.recount = b.getString("recount");
				goods.shop_type = b.getString("shop_type");
				goods.sales = b.getString("sales");
				result.goodslist.add(goods);
			}


		}
	}

	@Override
	protected String getTypeURL() {
		// Picks the action on the shared webapi.php endpoint; buildParams appends this string to
		// the base URL.
		return "?act=home_search&";
	}

}
