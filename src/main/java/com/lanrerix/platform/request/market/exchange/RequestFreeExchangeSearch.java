/*
 * Sends a keyword search as a GET to webapi.php with act=search and turns the JSON reply into a
 * FreeExchangeSearchItem. The caller sets keyword and page, and buildParams reads them when it
 * runs. buildParams also fixes shop_type at 0 and takes weid from the config key 'wedid'.
 * parseData copies code and msg, then maps each entry under 'data' into an ActivityAreaModel in
 * searchgoodslist.
 */
package com.lanrerix.platform.request.market.exchange;

import android.util.Log;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.FreeExchangeSearchItem;

import java.util.ArrayList;
import java.util.List;

public class RequestFreeExchangeSearch extends BaseRequest<FreeExchangeSearchItem> {



	/**
	 * Both fields are read only when buildParams runs, so set them before the request is built; a
	 * null is handed to addParam unchanged.
	 */
	public String keyword;
	public String page;
	public RequestFreeExchangeSearch(IReturnCallback<FreeExchangeSearchItem> callBack) {
		super(callBack);
	}

	@Override
	protected FreeExchangeSearchItem getResultObj() {
		return new FreeExchangeSearchItem();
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
		request.addParam("keyword", keyword);
		request.addParam("shop_type", "0");
		request.addParam("weid", PlatformConfig.getString("wedid"));
		request.addParam("page", page);
	}

	@Override
	protected void parseData(FreeExchangeSearchItem result, IResponseItem response) {
		// Any other result type leaves code, msg and the list as they were when the result object
		// was created.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> list = resultItem.getItems("data");
			// A missing 'data' list returns after code and msg are set, so this method never
			// assigns searchgoodslist in that case.
			if(list == null) {
				return;
			}
			result.searchgoodslist = new ArrayList<ActivityAreaModel>();
			for(BaseItem b : list) {
				ActivityAreaModel rb = new ActivityAreaModel();
				rb.id = b.getString("id");
				rb.weid = b.getString("weid");
				rb.credit = b.getString("credit");
				rb.title = b.getString("title");
				rb.thumb = b.getString("thumb");
				rb.marketprice = b.getString("marketprice");
				// The reply key 'productprice' is stored in the privateprice field.
				rb.privateprice = b.getString("productprice");
				rb.viewcount = b.getString("viewcount");
				rb.shop_type = b.getString("shop_type");
				rb.sales = b.getString("sales");
				rb.max_commission = b.getString("max_commission");
				rb.max_phone_fee = b.getString("max_phone_fee");
				rb.dikouMoney = b.getString("dikouMoney");
				rb.total = b.getString("total");
				rb.comment_rank_avg = b.getString("comment_rank_avg");
				result.searchgoodslist.add(rb);
				// Each entry's title is also written to the log under the tag 'tag'.
				Log.i("tag","====》"+rb.title);

			}


		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=search&";
	}

}
