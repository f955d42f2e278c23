/*
 * Requests payment details for a chosen package through the apply_wechat action with op set to
 * pay. The caller sets packageid and paytypeid first, and buildParams adds them along with the
 * stored token and weid. parseData copies the order title, description and price, plus the
 * payment-provider fields from the reply, into a PackagePayResult.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.PackagePayResult;

/**
 * 套餐支付
 */
public class RequestPackagePay extends BaseRequest<PackagePayResult> {

	/**
	 * Both ids are sent exactly as set; nothing here checks that they are non-null.
	 */
	public String packageid;
	public String paytypeid;

	public RequestPackagePay(IReturnCallback<PackagePayResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected PackagePayResult getResultObj() {
		return new PackagePayResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		// RequestReviewinfo and RequestUserDataStep1 use the same action and differ only in op and
		// their extra parameters, so op is what selects the pay operation.
		request.addParam("op", "pay");
		request.addParam("weid", PlatformConfig.getString("wedid"));
		request.addParam("packageid", packageid);
		request.addParam("paytypeid", paytypeid);

	}

	@Override
	protected void parseData(PackagePayResult result, IResponseItem response) {


		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultData = (BaseItem) response.getResultData();

			result.code = resultData.getInt("code");
			result.msg = resultData.getString("msg");
			result.title = resultData.getString("data|title");
			result.desc = resultData.getString("data|desc");
			result.price = resultData.getString("data|price");
			// All data values are read in one pass with data| prefixed keys; parseData only copies
			// them and makes no decisions based on them.
			result.ali_partner = resultData.getString("data|ali_partner");
			result.ali_seller_id = resultData.getString("data|ali_seller_id");
			result.ali_private_key = resultData.getString("data|ali_private_key");
			result.ali_notify_url = resultData.getString("data|ali_notify_url");
			result.out_trade_no = resultData.getString("data|out_trade_no");
			result.appid = resultData.getString("data|appid");
			result.mch_id = resultData.getString("data|mch_id");
			result.nonce_str = resultData.getString("data|nonce_str");
			result.prepay_id = resultData.getString("data|prepay_id");
			// result_code and return_code are stored as strings and are not checked here, so a
			// success in code says nothing about these two values.
			result.result_code = resultData.getString("data|result_code");
			result.return_code = resultData.getString("data|return_code");
			result.return_msg = resultData.getString("data|return_msg");
			result.sign = resultData.getString("data|sign");
			result.trade_type = resultData.getString("data|trade_type");
			result.appsecret = resultData.getString("data|appsecret");
			result.key = resultData.getString("data|key");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=apply_wechat&";
	}
}
