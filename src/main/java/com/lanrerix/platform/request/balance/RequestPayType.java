/*
 * Places a discounted pay order for a chosen pay type and maps the JSON reply into a PayTypeItem.
 * The caller sets discountpayid and paytypeid before the request is built. These are sent together
 * with the shared submodule value and the stored token. The reply carries the order record, the
 * balances and the payment fields prefixed ali_ and wx_, all copied field by field.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.PayTypeItem;

public class RequestPayType extends BaseRequest<PayTypeItem> {
	public RequestPayType(IReturnCallback<PayTypeItem> callBack) {
		super(callBack);
	}

	/**
	 * Sent as discount_pay_id. It is read when buildParams runs, not at construction.
	 */
	public String discountpayid;
	/**
	 * 支付类型
	 */
	public String paytypeid;
	
	
	@Override
	protected PayTypeItem getResultObj() {
		return new PayTypeItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token",
				PlatformConfig.getString("token"));
		// Only discountpayid is renamed on the wire; paytypeid goes out under its own name.
		request.addParam("discount_pay_id", discountpayid);
		request.addParam("paytypeid", paytypeid);

	}

	@Override
	protected void parseData(PayTypeItem result, IResponseItem response) {
		// Each data|name key is copied into the result field of the same name. code is read as an
		// int and every other field as a string. A reply that is not a BaseItem leaves all fields
		// as getResultObj created them.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem requestItem = (BaseItem) response.getResultData();
			result.code = requestItem.getInt("code");
			result.msg = requestItem.getString("msg");
			result.id = requestItem.getString("data|id");
			result.weid = requestItem.getString("data|weid");
			result.from_user = requestItem.getString("data|from_user");
			result.card_type = requestItem.getString("data|card_type");
			result.card_no = requestItem.getString("data|card_no");
			result.m_time = requestItem.getString("data|m_time");
			result.act_type = requestItem.getString("data|act_type");
			result.note = requestItem.getString("data|note");
			result.flow_num = requestItem.getString("data|flow_num");
			result.flow_num_commission = requestItem.getString("data|flow_num_commission");
			result.top_id = requestItem.getString("data|top_id");
			result.fee_type = requestItem.getString("data|fee_type");
			result.trade_no = requestItem.getString("data|trade_no");
			// Both balances are kept as text, so no rounding or parsing happens here.
			result.phone_fee_balance = requestItem.getString("data|phone_fee_balance");
			result.commission_balance = requestItem.getString("data|commission_balance");
			result.discount_pay_id = requestItem.getString("data|discount_pay_id");
			result.paytypeid = requestItem.getString("data|paytypeid");
			result.out_trade_no = requestItem.getString("data|out_trade_no");
			// The ali_ group, and the wx_ group further down, are copied as given, with no check
			// that either is present in the reply.
			result.ali_partner = requestItem.getString("data|ali_partner");
			result.ali_seller_id = requestItem.getString("data|ali_seller_id");
			result.ali_private_key = requestItem.getString("data|ali_private_key");
			result.ali_notify_url = requestItem.getString("data|ali_notify_url");
			result.title = requestItem.getString("data|title");
			result.desc = requestItem.getString("data|desc");
			result.price = requestItem.getString("data|price");
			result.nonce_str = requestItem.getString("data|nonce_str");
			result.prepay_id = requestItem.getString("data|prepay_id");
			result.result_code = requestItem.getString("data|result_code");
			result.return_code = requestItem.getString("data|return_code");
			result.return_msg = requestItem.getString("data|return_msg");
			result.sign = requestItem.getString("data|sign");
			result.trade_type = requestItem.getString("data|trade_type");
			result.wx_appid = requestItem.getString("data|wx_appid");
			result.wx_appsecret = requestItem.getString("data|wx_appsecret");
			result.wx_key = requestItem.getString("data|wx_key");
			result.wx_mch_id = requestItem.getString("data|wx_mch_id");
			result.wx_confirmpay_url = requestItem.getString("data|wx_confirmpay_url");
		}
	}

	@Override
	protected String getTypeURL() {
		// The act value selects the pay order action on the same endpoint the other JSON requests
		// in this package use.
		return "?act=discount_pay_order&";
	}

}
