/*
 * Submits a withdrawal in one of two modes chosen by acttype. The wallet mode goes to the business
 * script with act takecash, op money_balance and the member token. Any other value goes to the web
 * API with act wechats_takecash, op post, the business weid and the ordinary token. The same three
 * fields are sent under different parameter names in each mode, and only code and msg are read
 * back.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;

/**
 * 申请提现       分销模块
 * 
 */

public class RequestGoldSubmit  extends BaseRequest<CashinfoResult>{

	public RequestGoldSubmit(IReturnCallback<CashinfoResult> callBack) {
		super(callBack);
	}

	/*申请链接类型*/
	public String acttype;
	
	/**
	 * Unlike apitype in the config request, acttype is per instance. It must be non-null, because
	 * both buildParams and getTypeURL call equals on it.
	 */
	public String account_id;
	/**
	 * Sent as take_money in wallet mode and as count otherwise.
	 */
	public String phone_num;
	public String valid_code;

	@Override
	protected CashinfoResult getResultObj() {
		return new CashinfoResult();
	}

	@Override
	protected void buildParams() {
		if(acttype.equals("wallet")){
			request.setUrl("http://203.0.113.10/business.php" + getTypeURL());

			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("account_id", account_id);
			request.addParam("take_money", phone_num);
			// The verification code is sent as code in both modes.
			request.addParam("code", valid_code);
			request.addParam("token", PlatformConfig.getString("member_token"));
			request.addParam("op", "money_balance");
		}else{
			request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());

			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("weid", PlatformConfig.getString("business_weid"));
			// The account is sent as id here, but as account_id in wallet mode.
			request.addParam("id", account_id);
			request.addParam("count", phone_num);
			request.addParam("code", valid_code);
			request.addParam("token", PlatformConfig.getString("token"));
			request.addParam("op", "post");
		}
		
		
	}

	@Override
	protected void parseData(CashinfoResult result, IResponseItem response) {
		Object responseObj = response.getResultData();
		// Non-BaseItem replies leave code and msg at their defaults.
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		String url="";
		// Uses the same "wallet" test as buildParams, so the act value and the parameter set
		// always match.
		if(acttype.equals("wallet")){
			url = "?act=takecash&";
		}else{
			url = "?act=wechats_takecash&";
		}
		return url;
	}

}
