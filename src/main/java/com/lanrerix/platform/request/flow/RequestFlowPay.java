/*
 * Starts payment for a chosen flow package by sending the package id, phone and pay type with
 * op=checkout. parseData copies several groups into one FlowPayinfoResult. The first group is the
 * order: id, state, price and pay type. The second is the ali_ values with trade number, title and
 * description. The third is the wx_ values with nonce, prepay id, return codes, sign and trade
 * type.
 */
package com.lanrerix.platform.request.flow;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.flow.data.FlowPayinfoResult;

public class RequestFlowPay extends BaseRequest<FlowPayinfoResult> {
	/************************** 实体字段 ******************************/
	
	public String id;

	public String phone;

	public String paytypeid;
	
	/**************************    End       *****************************/

	public RequestFlowPay(IReturnCallback<FlowPayinfoResult> callBack) {
		super(callBack);
	}

	@Override
	protected FlowPayinfoResult getResultObj() {
		return new FlowPayinfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("op", "checkout");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("id", id);
		request.addParam("phone", phone);
		// paytypeid is sent as given and read back from data|paytypeid into paytype.
		request.addParam("paytypeid", paytypeid);
	}

	@Override
	protected void parseData(FlowPayinfoResult e, IResponseItem resp) {
		Object obj = resp.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) resp.getResultData();
			e.code = baseItem.getInt("code");
			e.msg = baseItem.getString("msg");

			e.id = baseItem.getString("data|id");
			// Reply keys and field names differ here: state goes into status and my_price into
			// price.
			e.status = baseItem.getString("data|state");
			e.price = baseItem.getString("data|my_price");
			e.paytype = baseItem.getString("data|paytypeid");

			e.ali_partner = baseItem.getString("data|ali_partner");
			e.ali_seller_id = baseItem.getString("data|ali_seller_id");
			e.ali_private_key = baseItem.getString("data|ali_private_key");
			e.ali_notify_url = baseItem.getString("data|ali_notify_url");
			e.out_trade_no = baseItem.getString("data|out_trade_no");
			e.title = baseItem.getString("data|title");
			e.desc = baseItem.getString("data|desc");

			// The wx_ group starts here, and several keys are renamed on the way: wx_appid to
			// appid, wx_mch_id to mch_id, type to trade_type and wx_key to key.
			e.appid = baseItem.getString("data|wx_appid");
			e.mch_id = baseItem.getString("data|wx_mch_id");
			e.nonce_str = baseItem.getString("data|nonce_str");
			e.prepay_id = baseItem.getString("data|prepay_id");
			e.result_code = baseItem.getString("data|result_code");
			e.return_code = baseItem.getString("data|return_code");
			// data|msg is separate from the top-level msg read above, and it lands in return_msg.
			e.return_msg = baseItem.getString("data|msg");
			e.sign = baseItem.getString("data|sign");
			e.trade_type = baseItem.getString("data|type");
			e.appsecret = baseItem.getString("data|wx_appsecret");
			e.key = baseItem.getString("data|wx_key");
			e.confirmpay_url = baseItem.getString("data|wx_confirmpay_url");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=flow&";
	}

}
