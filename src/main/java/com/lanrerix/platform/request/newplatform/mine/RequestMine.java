/*
 * Fetches the signed-in user's profile. buildParams issues a JSON GET to the user action with op
 * detail and the token stored in PlatformConfig. parseData then flattens every field of the
 * response's data object into a MineItem. Only code is read as an int; every profile value,
 * including balances, dates and counts, is kept as a String.
 */
package com.lanrerix.platform.request.newplatform.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.mine.data.MineItem;

/**
 * 用户信息
 */
public class RequestMine extends BaseRequest<MineItem>{

	public RequestMine(IReturnCallback<MineItem> callBack) {
		super(callBack);

	}

	@Override
	protected MineItem getResultObj() {
		
		return new MineItem();
	}

	@Override
	protected void buildParams() {
//用户信息
//		http://203.0.113.10/webapi.php?act=user&submodule=8834woda&op=detail&token=xxx

		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "detail");
	    // The token is read from PlatformConfig at build time, so it must be stored there before
	    // the request is built. Whatever value is stored at that moment is the one sent.
	    request.addParam("token", PlatformConfig.getString("token"));

	}

	@Override
	protected void parseData( MineItem result, IResponseItem response) {
		// Without a BaseItem payload nothing is copied, leaving code 0 and all fields null.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");

			// Each line copies one key. A new MineItem field needs a matching line here, or it
			// stays null.
			result.id = resultItem.getString("data|id");
			result.weid = resultItem.getString("data|weid");
			result.from_user = resultItem.getString("data|from_user");
			result.salt = resultItem.getString("data|salt");
			result.from_user2 = resultItem.getString("data|from_user2");
			result.realname = resultItem.getString("data|realname");
			result.mobile = resultItem.getString("data|mobile");
			result.token = resultItem.getString("data|token");
			result.expired_time = resultItem.getString("data|expired_time"); //语音过期时间
			result.phone_expired_time = resultItem.getString ("data|phone_expired_time"); //流量过期时间
			result.register_mcids = resultItem.getString("data|register_mcids");
			
			result.flow_num = resultItem.getString("data|flow_num");
			result.flow_expire_time = resultItem.getString("data|flow_expire_time");
			
			result.province = resultItem.getString("data|province");
			result.city = resultItem.getString("data|city");
			result.operator = resultItem.getString("data|operator");
			result.platform = resultItem.getString("data|platform");
			result.brand = resultItem.getString("data|brand");
			result.version = resultItem.getString("data|version");
			
			result.createtime = resultItem.getString("data|createtime");
			// Read under the key "levle", the same spelling as the field and the response sample.
			result.levle = resultItem.getString("data|levle");
			result.phone_fee = resultItem.getString("data|phone_fee");
			result.state = resultItem.getString("data|state");
			result.top_id = resultItem.getString("data|top_id");
			
			result.phone_expired_fee = resultItem.getString("data|phone_expired_fee");
			result.is_verify = resultItem.getString("data|is_verify");
			
			result.headimage = resultItem.getString("data|headimage");
			result.birthday = resultItem.getString("data|birthday");
			result.sex = resultItem.getString("data|sex");
			result.free_group_id = resultItem.getString("data|free_group_id");
			result.parent_id = resultItem.getString("data|parent_id");
			
			result.user_fee = resultItem.getString("data|user_fee");
			result.help_address = resultItem.getString("data|help_address");
			result.signDay = resultItem.getString("data|signDay");
			result.signStr = resultItem.getString("data|signStr");
			result.official_site =resultItem.getString("data|official_site");
			result.official_no = resultItem.getString("data|official_no");
			result.how_minutes = resultItem.getString("data|how_minutes");

		}
	}

	@Override
	protected String getTypeURL() {
		
		// Unlike RequestHome, the act value is fixed, so the URL is always the web API path plus
		// "?act=user&".
		return "?act=user&";
	}

}
