/*
 * Creates an order at checkout and collects whatever payment data the server returns for the
 * chosen pay type. The order inputs live in static fields, so every instance reads the same
 * values. They must be set before buildParams runs, and they keep their values for later requests
 * until overwritten. buildParams sends them with op=add, a fixed platform value and the stored
 * token. parseData copies the status, the order summary and three groups of payment fields from
 * the data object into one SubmitOrdersItem.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;

public class RequestSubmitOrders extends BaseRequest<SubmitOrdersItem> {
	/**
	 * These fields are static, so all RequestSubmitOrders instances share them; assigning one for
	 * a new order changes what any instance sends the next time its parameters are built.
	 */
	public static String addressid;
	public static String dispatchid;
	public static String paytypeid;
	public static String weids;
	public static String goods_num;
	public static String code;
	public static String commission;
	public static String remark;
	public static String jifen;
	
	public RequestSubmitOrders(IReturnCallback<SubmitOrdersItem> callBack) {
		super(callBack);
	}
	
	@Override
	protected SubmitOrdersItem getResultObj() {
		return new SubmitOrdersItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		// This submodule value differs from the one used by the other checkout requests, which
		// share the same act=checkout URL.
		request.addParam("submodule",  "8834wodapay");
	
		request.addParam("op", "add");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("addressid", addressid);
		request.addParam("dispatchid", dispatchid);
		request.addParam("paytypeid", paytypeid);
		request.addParam("platform", "andriod");
		request.addParam("weids", weids);
		request.addParam("goods_num", goods_num);
		request.addParam("code", code);
		request.addParam("commission", commission);
		request.addParam("remark", remark);
		// The jifen field is sent under the parameter name points.
		request.addParam("points", jifen);
		
	}

	@Override
	protected void parseData(SubmitOrdersItem result, IResponseItem response) {
		// Every read below runs whatever the pay type is, so one result object carries the fields
		// of all three payment groups side by side.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.total = resultItem.getString("data|total");
			result.ids = resultItem.getString("data|ids");
			result.ordersn = resultItem.getString("data|ordersn");
			result.from_user = resultItem.getString("data|from_user");
			result.paytype = resultItem.getString("data|paytype");
			result.weid = resultItem.getString("data|weid");
			result.top_id = resultItem.getString("data|top_id");
			result.title = resultItem.getString("data|title");
			// 支付宝支付
			 result.notify_url = resultItem.getString("data|notify_url");
			 result.partner = resultItem.getString("data|partner");
			 result.seller_id = resultItem.getString("data|seller_id");
			 result.private_key = resultItem.getString("data|private_key");
			 result.body = resultItem.getString("data|body");	
			// 微信支付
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
			// 链动支付
			 result.price = resultItem.getString("data|price");
			 result.phone_fee_price = resultItem.getString("data|phone_fee_price");
			 result.commission_price = resultItem.getString("data|commission_price");
			 // ids, ordersn, from_user, paytype, weid, total, body, top_id and title are read
			 // again here from the same keys as above; the later read is the value that stays.
			 result.ids = resultItem.getString("data|ids");
			 result.ordersn = resultItem.getString("data|ordersn");
			 result.from_user  = resultItem.getString("data|from_user");
			 result.paytype = resultItem.getString("data|paytype");
			 result.weid = resultItem.getString("data|weid");
			 result.dispatchprice = resultItem.getString("data|dispatchprice");
			 result.createtime = resultItem.getString("data|createtime");
			 result.grade_code = resultItem.getString("data|grade_code");
			 result.type = resultItem.getString("data|type");
			 result.golden_ticket_realmoney = resultItem.getString("data|golden_ticket_realmoney");
			 result.points_price = resultItem.getString("data|points_price");
			 result.total = resultItem.getString("data|total");
			 result.body  = resultItem.getString("data|body");
			 result.top_id = resultItem.getString("data|top_id");
			 result.title = resultItem.getString("data|title");
			 // trade_no is read here from data|trade_no and then overwritten from
			 // data|liandongData|trade_no a few lines down, so callers see the nested value.
			 result.trade_no = resultItem.getString("data|trade_no");
			 //liandongData
			 result.mer_date  = resultItem.getString("data|liandongData|mer_date");
			 result.mer_id  = resultItem.getString("data|liandongData|mer_id");
			 result.order_id  = resultItem.getString("data|liandongData|order_id");
			 result.ret_code  = resultItem.getString("data|liandongData|ret_code");
			 result.ret_msg  = resultItem.getString("data|liandongData|ret_msg");
			 result.sign_type  = resultItem.getString("data|liandongData|sign_type");
			 result.token  = resultItem.getString("data|liandongData|token");
			 result.trade_no  = resultItem.getString("data|liandongData|trade_no");
			 result.trade_state  = resultItem.getString("data|liandongData|trade_state");
			 result.version  = resultItem.getString("data|liandongData|version");
			 // This assignment replaces the sign read earlier from data|sign, so the result's sign
			 // always comes from the nested object.
			 result.sign  = resultItem.getString("data|liandongData|sign");
			 // merCustId, prikey and app_sdk_sign are read from the top-level data object again,
			 // not from liandongData.
			 result.merCustId = resultItem.getString("data|merCustId");
			 result.prikey = resultItem.getString("data|prikey");
			 result.app_sdk_sign = resultItem.getString("data|app_sdk_sign");
			
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=checkout&";
	}

}
