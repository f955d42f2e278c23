/*
 * Sends an add or edit request for a withdrawal account, with the action named by apiact and the
 * operation by op, and reads back only code and msg. buildParams chooses between two parameter
 * layouts depending on whether apiact equals wechats_account. That layout sends weid and passes
 * the account id as id, while the other omits weid and passes it as account_id. apiact must be
 * non-null before buildParams runs, because equals is called on it.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.AccountResult;

/**
 * 添加、编辑账号 分销模块
 * 
 */

public class RequestAddOrEditAccount  extends BaseRequest<AccountResult>{

	public RequestAddOrEditAccount(IReturnCallback<AccountResult> callBack) {
		super(callBack);
	}

	public String apiact;
	public String weid;

	/*访问类型*/
	public String op;
	/*账号类型*/
	public String account_type;
    
	public String account_id;
	public String account_no;
	public String account_name;
	public String realname;
	
	@Override
	protected AccountResult getResultObj() {
		return new AccountResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());

		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		if(apiact.equals("wechats_account")){
		request.addParam("submodule", "8834woda");
		// Here weid comes from the field, whereas the account info request reads it from config.
		request.addParam("weid", weid);
		request.addParam("op", op);
		request.addParam("account_type", account_type);
		request.addParam("id", account_id);
		request.addParam("account_no", account_no);
		request.addParam("account_name", account_name);
		request.addParam("realname", realname);
		request.addParam("token", PlatformConfig.getString("token"));
		}else{
		request.addParam("submodule", "8834woda");
		request.addParam("op", op);
		request.addParam("account_type", account_type);
		// Same value as in the other branch, but sent under the name account_id.
		request.addParam("account_id", account_id);
		request.addParam("account_no", account_no);
		request.addParam("account_name", account_name);
		request.addParam("realname", realname);
		request.addParam("token", PlatformConfig.getString("token"));
		}
		
		
	}

	@Override
	protected void parseData(AccountResult result, IResponseItem response) {
		Object responseObj = response.getResultData();
		// Replies that are not a BaseItem leave code and msg at their defaults.
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}
	
	@Override
	protected String getTypeURL() {
		// For example, apiact "wechats_account" becomes "?act=wechats_account&".
		String url = "?act=" + apiact + "&";
		return url;
	}

}
