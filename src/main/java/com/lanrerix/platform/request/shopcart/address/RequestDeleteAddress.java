/*
 * Removes a saved address. buildParams sends op=remove with the static id and the token under
 * act=address, and parseData copies code, msg, id and info from the reply.
 */
package com.lanrerix.platform.request.shopcart.address;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.address.data.DeleteAddressItem;

/**
 * 删除收货地址
 */
public class RequestDeleteAddress extends BaseRequest<DeleteAddressItem> {

	public RequestDeleteAddress(IReturnCallback<DeleteAddressItem> callBack) {
		super(callBack);
	}

	/**
	 * Static, so every instance shares one value and it persists after the call; assign it before
	 * building parameters, or the last id set is sent again.
	 */
	public static String id;
	
	@Override
	protected DeleteAddressItem getResultObj() {
		return new DeleteAddressItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("id", id);
		request.addParam("op", "remove");
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected String getTypeURL() {
		return "?act=address&";
	}
	
	@Override
	protected void parseData(DeleteAddressItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg =resultItem.getString("msg");
			// The id and info come from the reply itself, so they show what the server reports
			// rather than echoing the value that was sent.
			result.id = resultItem.getString("id");
			result.info =resultItem.getString("info");
		}

	}
}
