/*
 * Builds a GET request for the call action and reads back a status code, a message and a showno
 * value into a CommonResult. Callers set token and callNumber before the request's params are
 * built. buildParams also picks fee_type from the charging_style config value. parseData copies
 * fields only when the response body is a BaseItem.
 */
package com.lanrerix.platform.request.call;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class subCallback extends BaseRequest<CommonResult> {

	public String token;
	public String callNumber;
	public String phone;

	public subCallback(IReturnCallback<CommonResult> callBack) {
		super(callBack);
	}

	@Override
	protected CommonResult getResultObj() {
		return new CommonResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
		request.setMethod(DataType.HttpMethod.GET);
		request.setBodyType(DataType.JSON);
		request.setDataType(DataType.JSON);
		// A charging_style of 1 sends fee_type 0; any other value, for example 2 or a missing
		// setting, sends 1.
		if(PlatformConfig.getInt("charging_style")==1){
			request.addParam("fee_type","0");}else{
				request.addParam("fee_type","1");	
			}
		request.addParam("token",token);
		request.addParam("callnumber",callNumber);
	}

	@Override
	protected void parseData(CommonResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem item = (BaseItem) response.getResultData();
		result.code = item.getInt("code");
		result.msg = item.getString("msg");
		result.showno = item.getString("data|showno");
	
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=call&";
	}

}
