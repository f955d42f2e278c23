/*
 * Fetches a configuration with one GET request and maps the JSON reply into a WXinfo. The
 * overrides supply three things: the empty result object (getResultObj), the setup of the
 * inherited request (buildParams), and the copying of values from the parsed response into the
 * result (parseData). BaseRequest decides when each one runs.
 */
package com.lanrerix.platform.request.wx;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.wx.data.WXinfo;

public class RequestWX extends BaseRequest<WXinfo>{

	public RequestWX(IReturnCallback<WXinfo> callBackx) {

		super(callBackx);
	}

	@Override
	protected WXinfo getResultObj() {

		return new WXinfo();
	}
	
	@Override
	protected void buildParams() {
		// getTypeURL supplies the query string and ends with '&', leaving the query open after the
		// act value.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		// Both parameters are constants, so every instance sends an identical request.
		request.addParam("submodule", "8834woda");
		request.addParam("weid", "19");
	}

	@Override
	protected void parseData(WXinfo result, IResponseItem response) {
		// Only a BaseItem response is read; any other result type leaves the result exactly as
		// getResultObj created it.
		Object obj = response.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem requestItem = (BaseItem) response.getResultData();

			result.code = requestItem.getInt("code");
			result.msg = requestItem.getString("msg");
			// Every configuration value is read with the 'data|' key prefix, while code and msg
			// above are read without it. The reply key is_disable_sanji_fenxiao is stored in the
			// shorter field disable_fenxiao.
			result.wx_appid = requestItem.getString("data|wx_appid");
			result.wx_appsecret = requestItem.getString("data|wx_appsecret");
			result.wx_key = requestItem.getString("data|wx_key");
			result.qq_appid = requestItem.getString("data|qq_appid");
			result.disable_fenxiao = requestItem.getString("data|is_disable_sanji_fenxiao");
			result.money_to_phonefee = requestItem.getString("data|money_to_phonefee");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=weixinkey&";
	}

}
