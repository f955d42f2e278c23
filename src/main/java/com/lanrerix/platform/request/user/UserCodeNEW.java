/*
 * Requests a verification code by GET against a fixed server script rather than a relative
 * endpoint. It copies the numeric code and the msg from the JSON reply into a SignItem.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.SignItem;

public class UserCodeNEW extends BaseRequest<SignItem>{
	public String type ;
	/**
	 * 手机号
	 */
	public String phone ;
	
	public UserCodeNEW(IReturnCallback<SignItem> callBack) {
		super(callBack);
	}

	@Override
	protected SignItem getResultObj() {
		return new SignItem();
	}

	@Override
	protected void buildParams() {
		String SERVER_URL = "http://203.0.113.10/webapi.php";
		// The full URL is assembled here from the fixed base and getTypeURL. The type URL ends in
		// ?act=send_valid_code&, so the parameters added below continue that query string.
		request.setUrl(SERVER_URL + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("phone", phone);
		request.addParam("type", type);
		request.addParam("weid", PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(SignItem result, IResponseItem response) {
		if(response.getResultData() instanceof BaseItem ){
			BaseItem item=(BaseItem) response.getResultData();
			result.code=item.getInt("code");
			result.msg=item.getString("msg");
		}
	}
	@Override
	protected String getTypeURL() {
		return "?act=send_valid_code&";
	}
	
}
