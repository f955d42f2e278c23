/*
 * Sends the editable profile fields as a JSON POST body wrapped under a request key, and keeps
 * only the reply's code in a UserInfoResult. The caller sets the public string fields before the
 * request is built, and they are read only then.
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
 * 更新用户信息
 * @ClassName UpdateUserInfo
 */
public class UpdateUserInfo extends BaseRequest<UserInfoResult>{

	public String region; //区域
	public String birthday; //生日
	public String sex;  //性别
	public String nick; //昵称
	public String sing;
	public String head; //头像

	public UpdateUserInfo(IReturnCallback<UserInfoResult> callBack) {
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
			// Each key is accumulated exactly once, so every value stays a single value rather
			// than becoming an array. A null field is omitted from the object instead of being
			// sent as null.
			json.accumulate("account", PlatformConfig.getString("user_account"));
			json.accumulate("region", region);
			json.accumulate("birthday", birthday);
			json.accumulate("sex", sex);
			json.accumulate("nick", nick);
			json.accumulate("sing", sing);
			json.accumulate("head", head);
			// The body ends up shaped as {"request": {"account": ..., "region": ..., ...}}. The
			// inner object is placed in a map, and the outer JSONObject is built from that map.
			map.put("request", json);
			request.setPostJson(new JSONObject(map).toString());
		} catch (JSONException e) {
			// If a JSONException occurs, the post body is never set, but the method and data type
			// chosen above are already applied.
			e.printStackTrace();
		}
	}

	@Override
	protected void parseData(UserInfoResult result, IResponseItem response) {
		if(response.getResultData() instanceof BaseItem ){
			BaseItem item=(BaseItem) response.getResultData();
			result.code=item.getString("code");
		}
	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/updateUser.do";
	}

}
