/*
 * Creates or updates a delivery address with one op=post call, sending the contact name, mobile,
 * province, city, area, street address, id and token as GET parameters, then reading code, msg and
 * info.
 */
package com.lanrerix.platform.request.shopcart.address;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.address.data.EditorAddAddressItem;

/**
 * 编辑 或 添加收货地址
 */
public class RequestEditOrAddAddress extends BaseRequest<EditorAddAddressItem> {
	/**
	 * All these fields are static and shared by every instance; the caller fills them before the
	 * request builds its parameters, and they keep their values for the next edit or add unless
	 * reset.
	 */
	public static String realname;
	public static String mobile;
	public static String address;
	public static String province;
	public static String city;
	public static String area;
	public static String id;

	public RequestEditOrAddAddress(IReturnCallback<EditorAddAddressItem> callBack) {
		super(callBack);
	}

@Override
	protected EditorAddAddressItem getResultObj() {
		return new EditorAddAddressItem();
	}

	@Override
	protected void buildParams() {

		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "post");
		request.addParam("realname", realname);
		request.addParam("mobile", mobile);
		request.addParam("province", province);
		request.addParam("city", city);
		request.addParam("area", area);
		request.addParam("address", address);
		// id is added like every other field, whatever it holds, so a value left over from an
		// earlier edit is sent again unless the caller clears it.
		request.addParam("id", id);
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected String getTypeURL() {
		return "?act=address&";
	}
	
	@Override
	protected void parseData(EditorAddAddressItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg =resultItem.getString("msg");
			result.info =resultItem.getString("info");
		}

	}
}
