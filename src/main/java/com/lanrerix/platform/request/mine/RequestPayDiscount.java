/*
 * Asks the server for the recharge discount settings of one weid and copies them into a
 * WodaChargeResult. The caller sets weid before buildParams runs, and the token is read from
 * PlatformConfig at that moment. parseData reads code and msg from the top level of the reply and
 * six string fields from under data.
 */
package com.lanrerix.platform.request.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.mine.data.WodaChargeResult;

/**
 * 我的——充值——获取优惠比例信息Request
 *
 */
public class RequestPayDiscount extends BaseRequest<WodaChargeResult> {
	
	public String weid;


	/**
	 * 返回类型的对象
	 */
	@Override
	protected WodaChargeResult getResultObj() {
		return new WodaChargeResult();
	}

	/**
	 * @param callBack 调用此接口的页面要继承IReturnCallback接口，并且要实现该接口中的所有方法
	 */
	public RequestPayDiscount(IReturnCallback<WodaChargeResult> callBack) {
		super(callBack);
	}

	/**
	 * 设置本次请求网络地址、data类型、body类型、请求类型、参数
	 */
	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		// Unlike CheckCashPayOrder, weid here comes from the caller's field, not from
		// PlatformConfig.
		request.addParam("weid", weid);

	}
	
	@Override
	protected void parseData(WodaChargeResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			// All six values stay strings, the rates included, so any arithmetic on them needs
			// parsing by the caller. A missing key yields whatever BaseItem.getString returns for
			// it.
			result.discount = resultItem.getString("data|discount");
			result.name = resultItem.getString("data|name");
			result.backcoin_rate = resultItem.getString("data|backcoin_rate");
			result.phone_fee_scale = resultItem.getString("data|phone_fee_scale");
			result.phone_fee = resultItem.getString("data|phone_fee");
			result.phone_fee_money = resultItem.getString("data|phone_fee_money");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=wechats_params&";
	}

}
