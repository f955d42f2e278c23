/*
 * Loads the business category list from the get_business_category action and turns each entry of
 * the data array into a BCategoryDetail. Unlike the other requests, it sends only the submodule
 * parameter, with no token or weid.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.BCategoryDetail;
import com.lanrerix.platform.request.registershop.data.BCategoryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务分类列表
 */
public class RequestBusinessCategory extends BaseRequest<BCategoryResult> {

	public RequestBusinessCategory(IReturnCallback<BCategoryResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected BCategoryResult getResultObj() {
		return new BCategoryResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
	}

	@Override
	protected void parseData(BCategoryResult result, IResponseItem response) {


		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultData = (BaseItem) response.getResultData();
			result.code = resultData.getInt("code");
			result.msg = resultData.getString("msg");
			// A null data list leaves BcategorydetailList unassigned by this method. An empty list
			// yields a new empty list. Otherwise entries are appended in response order, and
			// duplicates are kept.
			List<BaseItem> goodsItems = resultData.getItems("data");
			if (goodsItems != null) {
				result.BcategorydetailList = new ArrayList<BCategoryDetail>();
				for (BaseItem item : goodsItems) {
					BCategoryDetail Bcategorydetail = new BCategoryDetail();
					Bcategorydetail.id = item.getString("id");
					// The response key name is stored in categoryname, so this field and its key
					// differ.
					Bcategorydetail.categoryname = item.getString("name");
					// parent_id is kept as a string; any nesting of categories is left to whoever
					// reads the list.
					Bcategorydetail.parent_id = item.getString("parent_id");
					result.BcategorydetailList.add(Bcategorydetail);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=get_business_category&";
	}
}
