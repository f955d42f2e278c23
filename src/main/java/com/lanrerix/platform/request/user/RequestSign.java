/*
 * Performs the user's daily sign-in. buildParams sends a JSON GET to the signed action with
 * op=post and the stored token. parseData copies the status, message and the info, id, signStr and
 * signDays values from data into a SignItem. The request has no per-call fields, so an instance
 * can be reused as is.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.SignItem;

/**
 * 用户签到
 */
public class RequestSign extends BaseRequest<SignItem> {

	public RequestSign(IReturnCallback<SignItem> callBack) {
		super(callBack);
	}

	@Override
	protected SignItem getResultObj() {
		return new SignItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "post");
		// The token is read from PlatformConfig when the parameters are built, so the sign-in
		// applies to whichever token is stored then.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(SignItem result, IResponseItem response) {
		Object obj = response.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem base = (BaseItem) obj;
			result.code = base.getInt("code");
			result.msg = base.getString("msg");
			// signDays is kept as a string like every other value here, so callers convert it
			// before counting with it.
			result.info=base.getString("data|info");
			result.id=base.getString("data|id");
			result.signStr=base.getString("data|signStr");
			result.signDays=base.getString("data|signDays");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=signed&";
	}

}
