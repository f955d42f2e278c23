/*
 * Loads the current user's profile. buildParams sends a JSON GET to the user action with op=detail
 * and the stored token. parseData copies about thirty values from the data section into a
 * ReauestUserItem, including identity, phone and plan expiry, flow and fees, device details,
 * sign-in state, points and several URLs. Every value except code is kept as the string received,
 * so numbers and times need converting by the caller.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.ReauestUserItem;

/**
 * 获取用户信息
 */
public class RequestUser extends BaseRequest<ReauestUserItem> {

	public RequestUser(IReturnCallback<ReauestUserItem> callBack) {
		super(callBack);
	}

	@Override
	protected ReauestUserItem getResultObj() {
		return new ReauestUserItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "detail");
		// The token is read from PlatformConfig at build time, so the profile returned belongs to
		// whichever token is stored then.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(ReauestUserItem result, IResponseItem response) {
		Object obj = response.getResultData();
		if (obj instanceof BaseItem) {
			// A reply that is not a BaseItem leaves every field at its default: code 0 and all
			// strings null.
			BaseItem base = (BaseItem) obj;
			result.code = base.getInt("code");
			result.msg = base.getString("msg");
			
			result.id=base.getString("data|id");
			result.weid=base.getString("data|weid");
			result.from_user=base.getString("data|from_user");
			result.from_user2=base.getString("data|from_user2");
			result.realname=base.getString("data|realname");
			result.mobile=base.getString("data|mobile");
			// The reply carries its own token value. This parser only stores it on the result and
			// does not write it back to PlatformConfig.
			result.token=base.getString("data|token");
			result.expired_time=base.getString("data|expired_time");
			result.phone_expired_time=base.getString("data|phone_expired_time");
			result.register_mcids=base.getString("data|register_mcids");
			result.flow_num=base.getString("data|flow_num");
			result.flow_expire_time=base.getString("data|flow_expire_time");
			result.province=base.getString("data|province");
			result.city=base.getString("data|city");
			result.operator=base.getString("data|operator");
			result.platform=base.getString("data|platform");
			result.brand=base.getString("data|brand");
			result.version=base.getString("data|version");
			result.createtime=base.getString("data|createtime");
			result.levle=base.getString("data|levle");
			result.phone_fee=base.getString("data|phone_fee");
			result.state=base.getString("data|state");
			result.top_id=base.getString("data|top_id");
			result.phone_expired_fee=base.getString("data|phone_expired_fee");
			result.user_fee=base.getString("data|user_fee");
			result.help_address=base.getString("data|help_address");
			result.signStr=base.getString("data|signStr");
			result.signDays=base.getString("data|signDays");
			result.discount_pay_notice=base.getString("data|discount_pay_notice");
			// The key is read as data|abount, spelled as it stands; a reply that uses any other
			// spelling leaves about_url unset.
			result.about_url=base.getString("data|abount");
			//积分
			result.points=base.getString("data|points");
			//区域覆盖代理比例
			result.private_transfer_ratio=base.getString("data|private_transfer_ratio");
			//入口地址
			result.check_order_url=base.getString("data|check_order_url");
			//论坛验证随机数
			result.member_token=base.getString("data|member_token");
		}
	}

	@Override
	protected String getTypeURL() {
		// The trailing ampersand lets further query text follow directly after act=user.
		return "?act=user&";
	}

}
