/*
 * Logs in with a phone number and password by GET against a fixed server script. It sends them as
 * query parameters alongside fixed version, weid and top_id values, then fills a UserAuthResult
 * from the JSON reply.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 登录
 */
public class UserLogin extends BaseRequest<UserAuthResult>{
	/**
	 * 手机号
	 */
	public String msisdn ;
	/**
	 * 密码
	 */
	public String password ;
	
	public UserLogin(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		String SERVER_URL = "http://203.0.113.10/webapi.php";
		// getTypeURL ends in '&', so the parameters added below continue the query string it
		// starts.
		request.setUrl(SERVER_URL + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("mobile", msisdn);
		request.addParam("pass", password);
		request.addParam("version", "5.0");
		request.addParam("weid", "19");
		request.addParam("top_id", "11");
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		if(response.getResultData() instanceof BaseItem ){
			BaseItem item=(BaseItem) response.getResultData();
			// code and msg are read without a prefix, and only code is taken as an int. The
			// remaining values are read through keys carrying the data| prefix, passed to BaseItem
			// as they stand.
			result.code=item.getInt("code");
			result.msg=item.getString("msg");
			result.token=item.getString("data|token");
			result.phone_fee=item.getString("data|phone_fee");
			result.phone_expired_time=item.getString("data|phone_expired_time");
			result.expired_time=item.getString("data|expired_time");
			result.weid=item.getString("data|weid");
			result.account=item.getString("data|account");
		}
	}
	@Override
	protected String getTypeURL() {
		return "?act=login&";
	}
	
}
