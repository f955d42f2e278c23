/*
 * Asks for a verification code for phone using the act and phone parameters, and only logs the raw
 * reply. The UserAuthResult it returns is never filled in.
 */
package com.lanrerix.platform.request.user;

import android.util.Log;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 验证码
 * @ClassName UserCode
 * @Description: 发送手机验证码
 */
public class UserCode extends BaseRequest<UserAuthResult>{
	/**
	 * 手机号
	 */
	public String phone ;
	
	public UserCode(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		request.addParam("act", "send_valid_code");
		request.addParam("phone", phone);
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		// The cast requires the reply data to be a String. Any other type throws
		// ClassCastException here.
		Log.i("tag", (String)response.getResultData());
	}

	@Override
	protected String getTypeURL() {
		return null;
	}
	
}
