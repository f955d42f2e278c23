/*
 * Fetches the delivery addresses tied to the stored token and turns the JSON reply into an
 * AddressListItem. buildParams sends a GET with op=display under act=address. parseData copies
 * code and msg, then builds one AdressListModel for each element of the data array.
 */
package com.lanrerix.platform.request.shopcart.address;

import com.lanrerix.client.model.AdressListModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.address.data.AddressListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示收货地址
 */
public class RequestAddressList extends BaseRequest<AddressListItem> {
	

	public RequestAddressList(IReturnCallback<AddressListItem> callBack) {
		super(callBack);
	}

	
	@Override
	protected AddressListItem getResultObj() {
		return new AddressListItem();
	}

	@Override
	protected void buildParams() {
		// getTypeURL supplies the query prefix ?act=address&, which all the address requests
		// share; each one picks its action through the op parameter.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "display");
		// The token is read from PlatformConfig each time parameters are built, so a token stored
		// later is picked up by the next request.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected String getTypeURL() {
		return "?act=address&";
	}
	
   @Override
	protected void parseData(AddressListItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> address = resultItem.getItems("data");
			// When data is missing, addresslist stays null rather than empty, so consumers must
			// null-check it; code and msg are already set by this point.
			if(address==null)return;
			result.addresslist = new ArrayList<AdressListModel>();
			for (BaseItem item : address) {
				AdressListModel amodel = new AdressListModel();
				amodel.id = item.getString("id");
				amodel.weid = item.getString("weid");
				amodel.openid =item.getString("openid");
				amodel.realname = item.getString("realname");
				amodel.mobile = item.getString("mobile");
				amodel.province = item.getString("province");
				amodel.city = item.getString("city");
				amodel.area = item.getString("area");
				amodel.address = item.getString("address");
				amodel.isdefault = item.getString("isdefault");
				amodel.deleted =item.getString("deleted");
				result.addresslist.add(amodel);
			}
		}
	}
}
