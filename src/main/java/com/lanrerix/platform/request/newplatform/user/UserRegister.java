/*
 * Registers an account through the register action using the account, code and password fields,
 * which must be set before buildParams runs. parseData copies the reply's token and its phone fee
 * and expiry values into a UserAuthResult.
 */
package com.lanrerix.platform.request.newplatform.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

public class UserRegister extends BaseRequest<UserAuthResult> {
	/**
	 * account is sent as the mobile parameter and password as pass, so these field names do not
	 * match the parameter names on the wire.
	 */
	public String account;
	public String code;
	public String password;

	public UserRegister(IReturnCallback<UserAuthResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("mobile", account);
		request.addParam("pass", password);
		request.addParam("version", "5.0");
		// brand and platform are always sent as empty strings.
		request.addParam("brand", "");
		request.addParam("code", code);
		request.addParam("platform", "");
		request.addParam("weid", PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultData = (BaseItem) response.getResultData();
			result.code = resultData.getInt("code");
			result.msg = resultData.getString("msg");
			result.token = resultData.getString("data|token");
			// phone_fee and both expiry times are kept as strings. Unlike UserLogin, this request
			// reads no id.
			result.phone_fee=resultData.getString("data|phone_fee");
			result.phone_expired_time=resultData.getString("data|phone_expired_time");
			result.expired_time=resultData.getString("data|expired_time");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=register&";
	}
}
