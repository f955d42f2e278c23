/*
 * Fetches the stored account's profile. It posts {"request": {"account": ...}} as JSON, then
 * copies the fields of the reply's nested result item into a UserInfoResult.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserInfoResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 * @ClassName UserInfoRequest
 * @Description: 获取用户信息
 */
public class UserInfoRequest extends BaseRequest<UserInfoResult>{
	
	public UserInfoRequest(IReturnCallback<UserInfoResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserInfoResult getResultObj() {
		return new UserInfoResult();
	}

	@Override
	protected void buildParams() {
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.POST);
		Map<String, Object> map=new HashMap<String, Object>();
		JSONObject json=new JSONObject();
		try {
			// The account comes from PlatformConfig when the body is built, so the fetched profile
			// is always that of the currently stored user.
			json.accumulate("account", PlatformConfig.getString("user_account"));
			map.put("request", json);
			request.setPostJson(new JSONObject(map).toString());
		} catch (JSONException e) {
			// On a JSONException the post body stays unset, while the method and data type above
			// are already applied.
			e.printStackTrace();
		}
	}

	@Override
	protected void parseData(UserInfoResult result, IResponseItem response) {
		if(response.getResultData() instanceof BaseItem ){
			// Every field, code included, is read from the nested result item rather than from the
			// top level of the reply. The update requests, by contrast, read code from the top
			// level.
			BaseItem item=(BaseItem) ((BaseItem) response.getResultData()).get("result");
			result.region=item.getString("region");
			result.birthday=item.getString("birthday");
			result.sex=item.getString("sex");
			result.nick=item.getString("nick");
			result.msisdn=item.getString("msisdn");
			result.sing=item.getString("sing");
			result.account=item.getString("account");
			result.head=item.getString("head");
			result.code = item.getString("code");
		}
	}
	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/user.do";
	}
	
}
