/*
 * Sends a GET request that clears the shopping cart and maps the JSON reply into a
 * CleanShoppingCartItem. As a BaseRequest subclass it supplies three things: the empty result
 * object, the URL and parameters, and the parsing step. The shop type and session token are read
 * from PlatformConfig when the parameters are built, not when the request object is created.
 */
package com.lanrerix.platform.request.shopcart.cart.data;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestCleanShoppingCart extends BaseRequest<CleanShoppingCartItem> {

	public RequestCleanShoppingCart(
			IReturnCallback<CleanShoppingCartItem> callBack) {
		super(callBack);
	}

	@Override
	protected CleanShoppingCartItem getResultObj() {
		return new CleanShoppingCartItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("op", "clear");
		request.addParam("shop_type", PlatformConfig.getString("shop_typ"));
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(CleanShoppingCartItem result, IResponseItem response) {
		// If the reply is not a BaseItem, nothing is copied, so code stays 0 and msg and result
		// stay null.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.result = resultItem.getString("result");
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=mycard&";
	}

}
