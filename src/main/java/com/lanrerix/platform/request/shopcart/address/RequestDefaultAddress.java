/*
 * Marks one saved address as the default by sending op=default with the address id and the token
 * under act=address, then reads back only code and msg.
 */
package com.lanrerix.platform.request.shopcart.address;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.address.data.DefaultAddressItem;

/**
 * 设置默认地址
 */
public class RequestDefaultAddress extends BaseRequest<DefaultAddressItem> {

	public RequestDefaultAddress(IReturnCallback<DefaultAddressItem> callBack) {
		super(callBack);
	}

	/**
	 * An instance field, unlike the static parameters of the sibling requests; set it on this
	 * object before parameters are built, since buildParams sends it as id.
	 */
	public String adressid;

	@Override
	protected DefaultAddressItem getResultObj() {
		return new DefaultAddressItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("id", adressid);
		request.addParam("op", "default");
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected String getTypeURL() {
		return "?act=address&";
	}
	
	@Override
	protected void parseData(DefaultAddressItem result, IResponseItem response) {
		// If the reply is not a BaseItem, result is left untouched, so code keeps whatever it
		// already held.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg =resultItem.getString("msg");
		}

	}
}
