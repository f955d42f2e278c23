/*
 * Places an order for a chosen recharge package and payment method, then returns the server's
 * order record together with payment parameters. The caller sets discountpayid and paytypeid
 * before buildParams runs, and the token is read from PlatformConfig at that point. parseData
 * copies code and msg, then a long flat run of strings from under data into PayTypeItem: order
 * fields first, then an ali_ block, then the wx_ and prepay block.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;

/**
 * 支付类型选择即下订单
 */
public class RequestPayType extends BaseRequest<PayTypeItem> {

	/** 话费充值表id */
	public String discountpayid;
	/** 支付方式：1表示支付宝，2表示微信 */
	public String paytypeid;

	/**
	 * @param callBack
	 *            调用此接口的页面要继承IReturnCallback接口，并且要实现该接口中的所有方法
	 */
	public RequestPayType(IReturnCallback<PayTypeItem> callBack) {
		super(callBack);
	}

	/**
	 * 返回类型的对象
	 */
	@Override
	protected PayTypeItem getResultObj() {
		return new PayTypeItem();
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
		request.addParam("token",
				PlatformConfig.getString("token"));
		// The field discountpayid goes out under the key discount_pay_id. parseData later reads
		// discount_pay_id and paytypeid back from data into the result.
		request.addParam("discount_pay_id", discountpayid);
		request.addParam("paytypeid", paytypeid);

	}

	@Override
	protected void parseData(PayTypeItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			// No field depends on paytypeid. Both the ali_ and the wx_ groups are read on every
			// reply, so the caller must pick the group that matches the method it asked for.
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			// These are the order record fields. flow_num and the two balance fields are kept as
			// strings, so callers must parse them before doing arithmetic.
			result.id = resultItem.getString("data|id");
			result.weid = resultItem.getString("data|weid");
			result.from_user = resultItem.getString("data|from_user");
			result.card_type = resultItem.getString("data|card_type");
			result.card_no = resultItem.getString("data|card_no");
			result.m_time = resultItem.getString("data|m_time");
			result.act_type = resultItem.getString("data|act_type");
			result.note = resultItem.getString("data|note");
			result.flow_num = resultItem.getString("data|flow_num");
			result.flow_num_commission = resultItem.getString("data|flow_num_commission"); 
			result.top_id = resultItem.getString("data|top_id");
			result.fee_type = resultItem.getString("data|fee_type");
			result.trade_no = resultItem.getString("data|trade_no");
			result.phone_fee_balance = resultItem.getString("data|phone_fee_balance");
			result.commission_balance =resultItem.getString("data|commission_balance");
			result.discount_pay_id = resultItem.getString("data|discount_pay_id");
			result.paytypeid = resultItem.getString("data|paytypeid");
			result.out_trade_no = resultItem.getString("data|out_trade_no");
		
			// The ali_ block and the block below both come from the same data object. Nothing is
			// validated, so a missing key leaves its field with whatever getString returns.
			result.ali_partner = resultItem.getString("data|ali_partner");
			result.ali_seller_id = resultItem.getString("data|ali_seller_id");
			result.ali_private_key = resultItem.getString("data|ali_private_key");
			result.ali_notify_url = resultItem.getString("data|ali_notify_url");
			
			// The remaining keys, up to wx_confirmpay_url, are read in the same flat way.
			// result_code and return_code are copied without being checked, so the caller must
			// judge whether the order succeeded.
			result.title = resultItem.getString("data|title");
			result.desc = resultItem.getString("data|desc");
			result.price = resultItem.getString("data|price");
			result.nonce_str = resultItem.getString("data|nonce_str");
			result.prepay_id = resultItem.getString("data|prepay_id");
			result.result_code = resultItem.getString("data|result_code");
			result.return_code = resultItem.getString("data|return_code");
			result.return_msg = resultItem.getString("data|return_msg");
			result.sign = resultItem.getString("data|sign");
			result.trade_type = resultItem.getString("data|trade_type");
			result.wx_appid = resultItem.getString("data|wx_appid");
			result.wx_appsecret = resultItem.getString("data|wx_appsecret");
			result.wx_key = resultItem.getString("data|wx_key");
			result.wx_mch_id = resultItem.getString("data|wx_mch_id");
			result.wx_confirmpay_url = resultItem.getString("data|wx_confirmpay_url");
			

			
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=discount_pay_order&";
	}
}
