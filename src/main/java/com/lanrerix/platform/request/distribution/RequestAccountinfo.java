/*
 * Builds a GET request for the distribution account info page and turns the JSON reply into an
 * AccountAllResult. getResultObj supplies the empty result, buildParams sets the address, formats
 * and query parameters, and parseData copies code, msg, the phone fee scale and the account list
 * out of the reply. apiact must be set before buildParams, because getTypeURL puts it into the act
 * value.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请账号页      分销模块
 * 
 */

public class RequestAccountinfo  extends BaseRequest<AccountAllResult>{

	public RequestAccountinfo(IReturnCallback<AccountAllResult> callBack) {
		super(callBack);
	}

	/**
	 * Becomes the act value in the URL; if it is left null, string concatenation writes the text
	 * null there instead.
	 */
	public String apiact;
	/**
	 * Only checked for emptiness in buildParams; the weid value actually sent is read from the
	 * business_weid config entry.
	 */
	public String weid;
	
	@Override
	protected AccountAllResult getResultObj() {
		return new AccountAllResult();
	}
	@Override
	protected void buildParams() {
		// getTypeURL ends its query string with an ampersand, for example apiact "wechats_account"
		// gives "?act=wechats_account&".
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());

		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		// When weid is null or empty, no weid parameter is sent at all.
		if (!StringUtil.isEmpty(weid)) {
			request.addParam("weid", PlatformConfig.getString("business_weid"));
		}
	}

	@Override
	protected void parseData(AccountAllResult result, IResponseItem response) {
		Object responseObj = response.getResultData();
		// If the reply data is not a BaseItem, nothing is filled and the result keeps its default
		// values.
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.phone_fee_scale  = resultItem.getString("data|config|phone_fee_scale");
			
			List<BaseItem> itemList = resultItem.getItems("data|account");
			// accountdetailList is not assigned here when getItems returns null, so callers must
			// allow for it being unset.
			if (itemList != null) {
				result.accountdetailList = new ArrayList<AccountDetail>();
				for (BaseItem item : itemList) {
					AccountDetail accountdetail=new AccountDetail();
					
					accountdetail.id=item.getString("id");
					accountdetail.account_no=item.getString("account_no");
					accountdetail.account_name=item.getString("account_name");
					accountdetail.account_type=item.getString("account_type");
					accountdetail.realname=item.getString("realname");	
					accountdetail.content=item.getString("content");
					accountdetail.account_type_name=item.getString("account_type_name");
									
					result.accountdetailList.add(accountdetail);
				}
			}
		}
	}
	
	@Override
	protected String getTypeURL() {
		String url = "?act=" + apiact + "&";
		return url;
	}


}
