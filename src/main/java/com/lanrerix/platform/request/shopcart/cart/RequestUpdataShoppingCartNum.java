/*
 * Changes the quantity of one cart line. buildParams sends op=update with the cart id and the new
 * num under act=mycard, and parseData copies code, msg and result from the reply.
 */
package com.lanrerix.platform.request.shopcart.cart;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.cart.data.UpdateCartNum;

/**更新数量*/
public class RequestUpdataShoppingCartNum extends BaseRequest<UpdateCartNum> {

	/**
	 * Static and shared by every instance; cartid and num must both be set before parameters are
	 * built, and num is sent as the string assigned to it, with no check on its value here.
	 */
	public static String cartid;
	public static String num;


	public RequestUpdataShoppingCartNum(
			IReturnCallback<UpdateCartNum> callBack) {
		super(callBack);
	}

	@Override
	protected UpdateCartNum getResultObj() {
		return new UpdateCartNum();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The cart line goes out under the key id here, whereas the delete request sends the same
		// value as cart_id.
		request.addParam("id", cartid);
		request.addParam("num", num);
		request.addParam("op", "update");
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected String getTypeURL() {
		return "?act=mycard&";
	}
	
	@Override
	protected void parseData(UpdateCartNum result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.result = resultItem.getString("result");
		}

	}

}
