/*
 * Queries the register_page action and reports its is_verify value in a UserAuthResult.
 * buildParams builds a JSON GET request carrying only the submodule and weid parameters. parseData
 * copies code, msg and data|is_verify when the response data is a BaseItem.
 */
package com.lanrerix.platform.request.newplatform.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

public class RequestYoNCode extends BaseRequest<UserAuthResult> {

	public RequestYoNCode(IReturnCallback<UserAuthResult> callBackx) {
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
		request.addParam("weid", PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultData = (BaseItem) response.getResultData();
			result.code = resultData.getInt("code");
			result.msg = resultData.getString("msg");
			// is_verify is kept as the raw string. This request sets no other UserAuthResult
			// fields, such as token or id.
			result.is_verify = resultData.getString("data|is_verify");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=register_page&";
	}
}
