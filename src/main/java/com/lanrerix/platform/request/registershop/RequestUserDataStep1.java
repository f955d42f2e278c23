/*
 * Submits the first step of a shop application: the apply_wechat action with op set to apply and
 * step set to 1, carrying the mobile, password, name, bc_id and two address fields. The caller
 * fills those six public fields before buildParams runs. parseData returns code, msg and the
 * open_store_protocol text in a Step1Result.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.Step1Result;

/**
 * 注册开店信息
 */
public class RequestUserDataStep1 extends BaseRequest<Step1Result> {


	public String mobile;
	public String password;
	public String name;
	public String bc_id;
	public String address;
	public String addressdetail;

	public RequestUserDataStep1(IReturnCallback<Step1Result> callBackx) {
		super(callBackx);
	}

	@Override
	protected Step1Result getResultObj() {
		return new Step1Result();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		// step is the fixed string 1, and together with op=apply it tells this call apart from the
		// other apply_wechat requests.
		request.addParam("step", "1");
		request.addParam("mobile", mobile);
		request.addParam("password", password);
		request.addParam("name", name);
		request.addParam("bc_id", bc_id);
		request.addParam("address", address);
		request.addParam("addressdetail", addressdetail);
		request.addParam("op", "apply");
		request.addParam("weid", PlatformConfig.getString("wedid"));


	}

	@Override
	protected void parseData(Step1Result result, IResponseItem response) {


		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultData = (BaseItem) response.getResultData();
			result.code = resultData.getInt("code");
			result.msg = resultData.getString("msg");
			// open_store_protocol is the only data value read back; this parse returns no token or
			// id.
			result.open_store_protocol = resultData.getString("data|open_store_protocol");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=apply_wechat&";
	}
}
