package com.lanrerix.platform.request.market.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;

/**
 * 商城账号登录
 */
public class RequestLoginMaket extends BaseRequest<MaketAuthResult> {

	public String username;
	public String password;

	public RequestLoginMaket(IReturnCallback<MaketAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected MaketAuthResult getResultObj() {
		return new MaketAuthResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://mall.example/" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("username", username);
		request.addParam("password", password);
	}

	@Override
	protected void parseData(MaketAuthResult result, IResponseItem response) {
		if (!(response.getResultData() instanceof BaseItem))
			return;
		BaseItem resultItem = (BaseItem) response.getResultData();
		result.retcode = resultItem.getInt("code");
		result.msg = resultItem.getString("mag");
		result.status = resultItem.getString("status");
		result.token = resultItem.getString("body|app_token");
	}

	@Override
	protected String getTypeURL() {
		return "appapi.php?act=login&";
	}
}
