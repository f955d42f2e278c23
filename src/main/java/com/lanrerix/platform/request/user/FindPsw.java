package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserPswInfo;

/**
 * 找回密码
 */
public class FindPsw extends BaseRequest<UserPswInfo> {

	/**
	 * The phone number to recover; it must be assigned before buildParams runs.
	 */
	public String msisdn;
	
	public FindPsw(IReturnCallback<UserPswInfo> callBack) {
		super(callBack);
	}

	@Override
	protected UserPswInfo getResultObj() {
		return new UserPswInfo();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("phone", msisdn);
		// The weid value is read from PlatformConfig under the key wedid, spelled as it stands.
		request.addParam("weid", PlatformConfig.getString("wedid"));
		
	}

	@Override
	protected void parseData(UserPswInfo result, IResponseItem response) {
		Object obj = response.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem base = (BaseItem) obj;
			result.code = base.getInt("code");
			result.msg = base.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=back_pwd&";
	}

}
