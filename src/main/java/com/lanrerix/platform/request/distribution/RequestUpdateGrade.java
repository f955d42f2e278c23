/*
 * Sends a GET for the update_grade_common action with the token from PlatformConfig, the chosen
 * grade and the pay type. It reads the reply's code and msg, then copies a flat set of order and
 * payment fields from its data object into DistributionInfoResult. Both the Alipay-style and the
 * WeChat-style fields are read on every call, whichever ones the reply actually holds.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;

public class RequestUpdateGrade extends BaseRequest<DistributionInfoResult> {

	/**
	 * Set grade and playtypeid before the request is built, because both are sent as query
	 * parameters.
	 */
	public String grade;
	public String  playtypeid;

	public RequestUpdateGrade(IReturnCallback<DistributionInfoResult> callBack) {
		super(callBack);
	}

	@Override
	protected DistributionInfoResult getResultObj() {
		return new DistributionInfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("grade", grade);
		// The playtypeid field is sent under the parameter name paytypeid.
		request.addParam("paytypeid", playtypeid);
	}

	@Override
	protected void parseData(DistributionInfoResult result, IResponseItem response) {
		// A result that is not a BaseItem leaves code at 0 and every string null.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");

			// Each key uses a "data|name" path, which reaches a field of the nested data object
			// rather than the top level.
			result.id = resultItem.getString("data|id");
			result.status = resultItem.getString("data|status");
			result.price = resultItem.getString("data|price");
			// The reply's paytypeid key is stored in the paytype field.
			result.paytype = resultItem.getString("data|paytypeid");
			result.top_id = resultItem.getString("data|top_id");
			result.grade_code = resultItem.getString("data|grade_code");
			// 支付宝
			result.ali_partner = resultItem.getString("data|ali_partner");
			result.ali_seller_id = resultItem.getString("data|ali_seller_id");
			result.ali_private_key = resultItem.getString("data|ali_private_key");
			result.ali_notify_url = resultItem.getString("data|ali_notify_url");
			result.out_trade_no = resultItem.getString("data|out_trade_no");
			result.title = resultItem.getString("data|title");
			result.desc = resultItem.getString("data|desc");
			// 微信
			result.appid = resultItem.getString("data|appid");
			result.mch_id = resultItem.getString("data|mch_id");
			result.nonce_str = resultItem.getString("data|nonce_str");
			result.prepay_id = resultItem.getString("data|prepay_id");
			result.result_code = resultItem.getString("data|result_code");
			result.return_code = resultItem.getString("data|return_code");

			result.return_msg = resultItem.getString("data|return_msg");
			result.sign = resultItem.getString("data|sign");
			result.trade_type = resultItem.getString("data|trade_type");
			// These keys can carry credential-like values, and they are held as plain public
			// strings on the result.
			result.appsecret = resultItem.getString("data|appsecret");
			result.key = resultItem.getString("data|key");
			result.confirmpay_url = resultItem.getString("data|confirmpay_url");

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=update_grade_common&";
	}
}
