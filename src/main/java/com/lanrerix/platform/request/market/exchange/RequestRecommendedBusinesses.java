/*
 * Loads a page of items for belongid with act=business and op=exchange_display, taking weid from
 * config key 'wedid'. parseData copies code, msg and wechatsName, then fills rblsit with one
 * RecommendedBusinesses object for each entry of 'data|list'. Items are mapped field by field, and
 * each title is logged.
 */
package com.lanrerix.platform.request.market.exchange;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinesses;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinessesItem;

import java.util.ArrayList;
import java.util.List;

public class RequestRecommendedBusinesses extends BaseRequest<RecommendedBusinessesItem> {

	
	public  RequestRecommendedBusinesses(IReturnCallback<RecommendedBusinessesItem> callBack) {
		super(callBack);
	}


	public String belongid;
	/**
	 * page defaults to "1"; belongid has no default and must be set before buildParams reads it.
	 */
	public String page="1";
	
	@Override
	protected RecommendedBusinessesItem getResultObj() {
		return new RecommendedBusinessesItem();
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
		request.addParam("op", "exchange_display");
		request.addParam("weid", PlatformConfig.getString("wedid"));
		request.addParam("belongid", belongid);
		request.addParam("page", page);
	}

	@Override
	protected void parseData(RecommendedBusinessesItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			// wechatsName is read before the list check, so it is kept even when the list is
			// missing.
			result.wechatsName=resultItem.getString("data|wechatsName");
			List<BaseItem> list = resultItem.getItems("data|list");
			// No 'data|list' leaves rblsit unassigned, while an empty list yields an empty rblsit.
			if(list == null) {
				return;
			}
			    result.rblsit = new ArrayList<RecommendedBusinesses>();
			    for(BaseItem b : list) {
			    	RecommendedBusinesses rb = new RecommendedBusinesses();
			    	rb.id = b.getString("id");
			    	rb.credit = b.getString("credit");
			    	rb.title = b.getString("title");
			    	rb.thumb = b.getString("thumb");
			    	rb.description = b.getString("description");
			    	rb.marketprice = b.getString("marketprice");
			    	rb.productprice = b.getString("productprice");
			    	rb.viewcount = b.getString("viewcount");
			    	rb.recount = b.getString("recount");
			    	rb.shop_type = b.getString("shop_type");
			    	rb.isdiscount = b.getString("isdiscount");
			    	rb.sales = b.getString("sales");
			    	result.rblsit.add(rb);
			    	// Each title is also written to the log under the tag 'tag'.
			    	Log.i("tag","====》"+rb.title);
			    	
			    }

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=business&";
	}
	
}
