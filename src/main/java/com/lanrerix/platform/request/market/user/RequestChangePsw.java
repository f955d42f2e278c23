package com.lanrerix.platform.request.market.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 修改商城账号密码
 */
public class RequestChangePsw extends BaseRequest<UserAuthResult> {

	public String credentials;

	public RequestChangePsw(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://mall.example/" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("app_token", PlatformConfig.getString("user_shop_token"));
		request.addParam("credentials", credentials);
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		if (!(response.getResultData() instanceof BaseItem))
			return;
		BaseItem resultItem = (BaseItem) response.getResultData();
		result.retcode = resultItem.getInt("code");
		result.msg = resultItem.getString("mag");
	}

	@Override
	protected String getTypeURL() {
		return "appapi.php?act=update_pwd&";
	}
}
