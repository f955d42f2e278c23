/*
 * Changes the user's password. The caller sets the phone number and the old and new passwords on
 * the public fields, and buildParams sends them as query parameters of a JSON GET to the
 * update_pwd action. parseData reads back only the status code and message into a UserAuthResult.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 修改密码
 */
public class ChangePsw extends BaseRequest<UserAuthResult> {

	public ChangePsw(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}
	/**
	 * These three fields are the only per-call input; set all of them before the parameters are
	 * built, or null values go into the request.
	 */
	public String phoneNO;//手机号
	public String newPsw;//新密码
	public String oldPsw;//旧密码
	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// weid is fixed at "19" here, while other user requests read it from PlatformConfig.
		request.addParam("weid", "19");
		request.addParam("phone",phoneNO);
		request.addParam("password",newPsw);
		request.addParam("old_password",oldPsw);
		
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		Object obj = response.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem base = (BaseItem) obj;
			result.code = base.getInt("code");
			result.msg =base.getString("msg");
		}
		
	}

	@Override
	protected String getTypeURL() {
		return "?act=update_pwd&";
	}

}
