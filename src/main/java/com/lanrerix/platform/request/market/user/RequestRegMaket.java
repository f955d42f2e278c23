package com.lanrerix.platform.request.market.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;

/**
 * 注册商城账号
 */
public class RequestRegMaket extends BaseRequest<MaketAuthResult> {

	public String mobile;
	public String credentials;
	public String token;

	public RequestRegMaket(IReturnCallback<MaketAuthResult> callBack) {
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
		request.addParam("mobile", mobile);
		request.addParam("credentials", credentials);
		request.addParam("token", token);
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
		return "appapi.php?act=register&";
	}
}
