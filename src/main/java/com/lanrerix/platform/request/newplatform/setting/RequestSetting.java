/*
 * Fetches system settings from the web API and copies them into a SettingItem. buildParams sets up
 * a JSON GET request to the systemsetting action with the fixed submodule and the configured weid
 * value. parseData then maps the response fields onto the result object that getResultObj
 * supplies.
 */
package com.lanrerix.platform.request.newplatform.setting;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.setting.data.SettingItem;

public class RequestSetting extends BaseRequest<SettingItem> {

	public RequestSetting(IReturnCallback<SettingItem> callBackx) {
		super(callBackx);
	}

	@Override
	protected SettingItem getResultObj() {
		return new SettingItem();
	}

	@Override
	protected void buildParams() {
		// Appending getTypeURL gives a path ending in webapi.php?act=systemsetting&. Every request
		// class here uses the same base, so the action string is the only part that picks the
		// endpoint.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The parameter is named weid but its value is read from the config key wedid; the two
		// spellings differ and are used as they stand.
		request.addParam("weid", PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(SettingItem result, IResponseItem response) {
		// When the response data is not a BaseItem, nothing is copied and the caller gets the
		// SettingItem exactly as getResultObj created it.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultData = (BaseItem) response.getResultData();
			result.code = resultData.getInt("code");
			result.msg = resultData.getString("msg");
			// Values inside the reply's data section are looked up with data| prefixed keys, while
			// code and msg use plain keys; the field names mirror the keys, including verion and
			// abount.
			result.siteurl = resultData.getString("data|siteurl");
			result.tel = resultData.getString("data|tel");
			result.android_url = resultData.getString("data|android_url");
			result.iphone_url = resultData.getString("data|iphone_url");
			result.verion = resultData.getString("data|verion");
			result.abount = resultData.getString("data|abount");
			result.help_url=resultData.getString("data|help_url");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=systemsetting&";
	}
}
