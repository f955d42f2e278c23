/*
 * Builds a GET request for the goods_special action and maps the JSON reply into a
 * BusinessGoodsResult. The caller sets weid and psize, buildParams turns them into query
 * parameters, and parseData later converts each entry of the reply's data array into an
 * ActivityAreaModel. The callback given to the constructor is passed straight to BaseRequest.
 */
package com.lanrerix.platform.request.business;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.business.data.BusinessGoodsResult;

import java.util.ArrayList;
import java.util.List;

public class RequestBusinessGoods extends BaseRequest<BusinessGoodsResult> {

	public RequestBusinessGoods(IReturnCallback<BusinessGoodsResult> callBack) {
		super(callBack);
	}

	/**
	 * Returns a new, empty result each time, so its productList starts as an empty list rather
	 * than null.
	 */
	@Override
	protected BusinessGoodsResult getResultObj() {
		return new BusinessGoodsResult();
	}

	@Override
	protected void buildParams() {
		// The endpoint is the base script plus the act segment from getTypeURL; the other values
		// go through addParam.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("weid", weid);
		request.addParam("field", "isrecommand");
		request.addParam("shop_type", "0");
		// page is fixed at 1 here, so only psize varies between calls.
		request.addParam("page", "1");
		request.addParam("psize", psize);
	}

	@Override
	protected void parseData(BusinessGoodsResult result, IResponseItem response) {
		// Reply data that is not a BaseItem leaves result as created: code 0, msg null and
		// productList the empty list.
		if (!(response.getResultData() instanceof BaseItem)) {
			return;
		}

		BaseItem resultItem = (BaseItem) response.getResultData();
		result.code = resultItem.getInt("code");
		result.msg = resultItem.getString("msg");
		List<BaseItem> productlist = resultItem.getItems("data");
		// A missing data array keeps the empty list from BusinessGoodsResult, so this method never
		// leaves productList null; a data array of three entries yields three models in the same
		// order.
		if (productlist != null) {
			result.productList = new ArrayList<ActivityAreaModel>();
			for (BaseItem item : productlist) {
				ActivityAreaModel llist = new ActivityAreaModel();

				llist.id = item.getString("id");
				llist.credit = item.getString("credit");
				llist.title = item.getString("title");
				llist.thumb = item.getString("thumb");
				llist.description = item.getString("description");
				llist.marketprice = item.getString("marketprice");
				// The reply's productprice key lands in privateprice, not in a field of the same
				// name.
				llist.privateprice = item.getString("productprice");
				llist.viewcount = item.getString("viewcount");
				llist.recount = item.getString("recount");
				llist.shop_type = item.getString("shop_type");
				llist.sales = item.getString("sales");
				llist.max_commission = item.getString("max_commission");
				llist.max_phone_fee = item.getString("max_phone_fee");
				llist.dikouMoney = item.getString("dikouMoney");
				llist.total = item.getString("total");
				llist.comment_rank_avg = item.getString("comment_rank_avg");

				result.productList.add(llist);
			}
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=goods_special&";
	}

	/**
	 * Both are read by buildParams, so set weid and psize before the request is built.
	 */
	public String weid;
	public String psize;
}
