package com.lanrerix.platform.request.member;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.data.TransferfeeItem;

/**
 * 转赠金币给另一个手机号（需短信验证码）
 */
public class RequestGoldTransferfee extends BaseRequest<TransferfeeItem> {

	public String mobile;
	public String quantity;
	public String verifycode;

	public RequestGoldTransferfee(IReturnCallback<TransferfeeItem> callBackx) {
		super(callBackx);
	}

	@Override
	protected TransferfeeItem getResultObj() {
		return new TransferfeeItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("mobile", mobile);
		request.addParam("quantity", quantity);
		request.addParam("verifycode", verifycode);
	}

	@Override
	protected void parseData(TransferfeeItem result, IResponseItem response) {
		Object responseObj = response.getResultData();
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) responseObj;
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=transferfee&";
	}
}
