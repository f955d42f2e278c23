/*
 * Sends a GET request built from six caller-set public strings plus the stored token, and copies
 * the JSON reply into a HappyShoppingPayItem. Callers must assign weid, money, amount,
 * no_discount_amount, paytypeid and remark before buildParams runs, because it reads them at that
 * moment. getResultObj gives the empty item that parseData fills with top-level code and msg, a
 * long run of flat entries under data, and a group nested under data|liandongData. getTypeURL
 * supplies the act value appended to the endpoint.
 */
package com.lanrerix.platform.request.shop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;

public class RequestHappyShoppingPay extends BaseRequest<HappyShoppingPayItem> {
	/**
	 * Request inputs with no defaults: each stays null until the caller sets it, and buildParams
	 * sends each one under its own name except no_discount_amount.
	 */
	public String weid,money,amount,no_discount_amount,paytypeid,remark;
	public RequestHappyShoppingPay(IReturnCallback<HappyShoppingPayItem> callBackx) {
		super(callBackx);
	}
	@Override
	protected HappyShoppingPayItem getResultObj() {
		return new HappyShoppingPayItem();
	}

	@Override
	protected void buildParams() {
		// The '?' at the start of getTypeURL's value opens the query string after the endpoint
		// path.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834wodapay");
		request.addParam("weid",weid);
		request.addParam("money",money);
		request.addParam("amount",amount);
		// The field no_discount_amount is sent under the key no_price, not under its own name.
		request.addParam("no_price",no_discount_amount);
		request.addParam("paytypeid",paytypeid);
		// The token is read from PlatformConfig each time parameters are built, so a token stored
		// after this object was created is still the one sent.
		request.addParam("token",PlatformConfig.getString("token"));
		request.addParam("remark",remark);
	}

	@Override
	protected void parseData(HappyShoppingPayItem result, IResponseItem response) {
		// Only a BaseItem reply is read; for any other result data the item passed in is left as
		// it was, so a fresh HappyShoppingPayItem would keep code 0 and null strings.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			// code is the only field read as an int; every other entry, including amounts such as
			// total and price, is kept as a String with no parsing.
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.total = resultItem.getString("data|total");//金额
			result.ids = resultItem.getString("data|ids");
			result.ordersn = resultItem.getString("data|ordersn");

			result.from_user = resultItem.getString("data|from_user");
			result.paytype = resultItem.getString("data|paytype");
			result.weid = resultItem.getString("data|weid");

			result.top_id = resultItem.getString("data|top_id");
			result.title = resultItem.getString("data|title");
			result.notify_url = resultItem.getString("data|notify_url");

			result.partner = resultItem.getString("data|partner");
			result.seller_id = resultItem.getString("data|seller_id");
			result.private_key = resultItem.getString("data|private_key");

			result.body = resultItem.getString("data|body");
			result.id = resultItem.getString("data|id");
			result.status = resultItem.getString("data|status");

			result.type = resultItem.getString("data|type");
			result.flow_num = resultItem.getString("data|flow_num");
			result.floworderid = resultItem.getString("data|floworderid");

			result.flownote = resultItem.getString("data|flownote");
			result.flowmsg = resultItem.getString("data|flowmsg");
			result.price = resultItem.getString("data|price");

			result.commission_price = resultItem.getString("data|commission_price");
			result.dispatchprice = resultItem.getString("data|dispatchprice");
			result.phone_fee_price = resultItem.getString("data|phone_fee_price");

			result.max_phone_fee = resultItem.getString("data|max_phone_fee");
			result.store_phone_fee = resultItem.getString("data|store_phone_fee");
			result.agent_phone_fee = resultItem.getString("data|agent_phone_fee");

			result.proportion_money = resultItem.getString("data|proportion_money");
			result.sendtype = resultItem.getString("data|sendtype");
			result.transid = resultItem.getString("data|transid");

			result.goodstype = resultItem.getString("data|goodstype");
			result.remark = resultItem.getString("data|remark");
			result.addressid = resultItem.getString("data|addressid");

			result.expresscom = resultItem.getString("data|expresscom");
			result.expresssn = resultItem.getString("data|expresssn");
			result.express = resultItem.getString("data|express");

			result.goodsprice = resultItem.getString("data|goodsprice");
			result.dispatch = resultItem.getString("data|dispatch");
			result.createtime = resultItem.getString("data|createtime");

			result.shop_type = resultItem.getString("data|shop_type");
			result.belong_to_weid = resultItem.getString("data|belong_to_weid");
			result.exchange_code = resultItem.getString("data|exchange_code");

			result.is_exchange = resultItem.getString("data|is_exchange");
			result.sent_number = resultItem.getString("data|sent_number");
			result.delay = resultItem.getString("data|delay");

			result.username = resultItem.getString("data|username");
			result.mobile = resultItem.getString("data|mobile");
			result.confirmtime = resultItem.getString("data|confirmtime");

			result.grade_code = resultItem.getString("data|grade_code");
			result.totalCommission = resultItem.getString("data|totalCommission");
			result.points = resultItem.getString("data|points");

			result.seller_remark = resultItem.getString("data|seller_remark");
			result.totalPhone_time = resultItem.getString("data|totalPhone_time");
			result.arrival_store_pay_valid_day = resultItem.getString("data|arrival_store_pay_valid_day");

			result.appid = resultItem.getString("data|appid");
			result.mch_id = resultItem.getString("data|mch_id");
			result.nonce_str = resultItem.getString("data|nonce_str");


			result.prepay_id = resultItem.getString("data|prepay_id");
			result.result_code = resultItem.getString("data|result_code");
			result.return_code = resultItem.getString("data|return_code");
			result.return_msg = resultItem.getString("data|return_msg");
			result.sign = resultItem.getString("data|sign");
			result.trade_type = resultItem.getString("data|trade_type");

			result.appsecret = resultItem.getString("data|appsecret");
			result.key = resultItem.getString("data|key");
			result.confirmpay_url = resultItem.getString("data|confirmpay_url");
			//----------联动优势----------//
			result.mer_date = resultItem.getString("data|liandongData|mer_date");
			result.mer_id = resultItem.getString("data|liandongData|mer_id");
			result.order_id = resultItem.getString("data|liandongData|order_id");

			result.ret_code = resultItem.getString("data|liandongData|ret_code");
			result.ret_msg = resultItem.getString("data|liandongData|ret_msg");
			result.sign_type = resultItem.getString("data|liandongData|sign_type");

			result.token = resultItem.getString("data|liandongData|token");
			result.trade_no = resultItem.getString("data|liandongData|trade_no");
			result.trade_state = resultItem.getString("data|liandongData|trade_state");

			result.version = resultItem.getString("data|liandongData|version");
			// The nested sign replaces the flat data|sign read earlier only when it is non-null:
			// with data|sign A and no nested sign, result.sign stays A; with a nested sign B it
			// becomes B. The flat read must therefore stay above this block.
			String liandongSign = resultItem.getString("data|liandongData|sign");
			if (liandongSign != null) {
				result.sign = liandongSign;
			}

			// These three are read back at the flat data level again, after the nested block.
			result.merCustId = resultItem.getString("data|merCustId");
			result.prikey = resultItem.getString("data|prikey");
			result.app_sdk_sign = resultItem.getString("data|app_sdk_sign");
		}
	}


	@Override
	protected String getTypeURL() {
		// Selects the server action; buildParams appends this string to the fixed endpoint path.
		return "?act=wechats_discountpay&";
	}

}
