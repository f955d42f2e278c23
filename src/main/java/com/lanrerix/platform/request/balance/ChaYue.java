/*
 * Builds a GET request for the phone info action and turns its JSON reply into a YueResult.
 * BaseRequest supplies the request object and the callback. This class only fills in the URL, the
 * parameters and the mapping from reply fields to result fields.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.YueResult;

public class ChaYue extends BaseRequest<YueResult> {

	public ChaYue(IReturnCallback<YueResult> callBack) {
		super(callBack);
	}

	public String account;

	@Override
	protected YueResult getResultObj() {
		return new YueResult();
	}

	@Override
	protected void buildParams() {

		// The full URL is the fixed endpoint plus the act query from getTypeURL, so changing the
		// action only touches getTypeURL.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		// The token is read from PlatformConfig when buildParams runs, not when the request is
		// constructed.
		request.addParam("token",
				PlatformConfig.getString("token"));

	}

	@Override
	protected void parseData(YueResult result, IResponseItem response) {
		// Only a BaseItem reply is mapped; any other result data leaves the YueResult exactly as
		// getResultObj created it.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem requestItem = (BaseItem) response.getResultData();
			result.code = requestItem.getInt("code");
			result.msg = requestItem.getString("msg");
			// Keys such as data|phone_fee name a field nested under data. Fees, balances and
			// expiry times are all kept as strings, so any numeric or date parsing is left to the
			// caller.
			result.phone_fee = requestItem.getString("data|phone_fee");
			result.phone_expired_time = requestItem
					.getString("data|phone_expired_time");
			result.expired_time = requestItem.getString("data|expired_time");
			result.user_fee = requestItem.getString("data|user_fee");
			result.chat_time_balance = requestItem
					.getString("data|chat_time_balance");
			result.chat_expired_time = requestItem
					.getString("data|chat_expired_time");
			result.points = requestItem.getString("data|points");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=get_phoneinfo&";
	}

}
