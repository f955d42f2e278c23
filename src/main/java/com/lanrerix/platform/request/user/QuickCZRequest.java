/*
 * Recharges a phone number with a card number and card password. The caller fills phone, ka and
 * mima, and buildParams sends them with the configured weid as a JSON GET to the chongzhi_fast
 * action. parseData copies the status, message and the info, pass and weid values from the data
 * section into a QuickCZInfo.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.QuickCZInfo;

public class QuickCZRequest extends BaseRequest<QuickCZInfo>{

	/**
	 * phone is sent as mobile, ka as ka_number and mima as ka_pass. All three must be set before
	 * the parameters are built.
	 */
	public String phone;
	public String ka;
	public String mima;
	public QuickCZRequest(IReturnCallback<QuickCZInfo> callBack) {
		super(callBack);
	}

	@Override
	protected QuickCZInfo getResultObj() {
		return new QuickCZInfo();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("weid", PlatformConfig.getString("wedid"));
		request.addParam("mobile", phone);
		request.addParam("ka_number", ka);
		request.addParam("ka_pass", mima);
	}

	@Override
	protected void parseData(QuickCZInfo result, IResponseItem response) {
		Object obj=response.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem base=(BaseItem) obj;
			result.code=base.getInt("code");
			result.msg=base.getString("msg");
			// These three values sit under the data section of the reply. If it is missing, they
			// are read through getString, the same way the top-level fields are.
			result.info= base.getString("data|info");
			result.pass= base.getString("data|pass");
			result.weid=base.getString("data|weid");
		}
	
	}

	@Override
	protected String getTypeURL() {
		return "?act=chongzhi_fast&";
	}

}
