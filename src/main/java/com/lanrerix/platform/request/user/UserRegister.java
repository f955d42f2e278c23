/*
 * Registers a phone number with a password and verification code by GET against a fixed server
 * script. It copies code, msg, token and smsflag from the JSON reply into a UserAuthResult.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 注册
 */
public class UserRegister extends BaseRequest<UserAuthResult>{
	/**
	 * 手机号
	 */
	public String account ;
	/**
	 * 密码
	 */
	public String password ;
	/**
	 *验证码
	 */
	public String code ;
	public UserRegister(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		String SERVER_URL = "http://203.0.113.10/webapi.php";
		request.setUrl(SERVER_URL + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The account field is sent as mobile, so it must hold the phone number. brand and
		// platform always go out as empty strings.
		request.addParam("mobile", account);
		request.addParam("pass", password);
		request.addParam("version", "5.0");
		request.addParam("brand", "");
		request.addParam("code", code);
		request.addParam("platform", "");
		// weid is read from config under the key wedid, as it stands, whereas the login request
		// sends a fixed weid.
		request.addParam("weid", PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		if(response.getResultData() instanceof BaseItem ){
			BaseItem item=(BaseItem) response.getResultData();
			// code is read with getInt. token and smsflag come from keys with the data| prefix.
			result.code=item.getInt("code");
			result.msg=item.getString("msg");
			result.token=item.getString("data|token");
			result.smsflag=item.getString("data|smsflag");
		}
	}
	@Override
	protected String getTypeURL() {
		return "?act=register&";
	}
	
}
