/*
 * Recharges a phone by card. buildParams sends the phone, card number and card password with
 * op=recharge on the flow action. parseData keeps only the reply's code and message and ignores
 * any data part, so the returned FlowResult carries nothing beyond those two values.
 */
package com.lanrerix.platform.request.flow;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.flow.data.FlowResult;

public class RequestFlowCardRecharge extends BaseRequest<FlowResult> {
	/************************** 实体字段 ******************************/

	public String phone;

	public String card_no;

	public String card_pass;
	/**************************    End       *****************************/
	public RequestFlowCardRecharge(IReturnCallback<FlowResult> callBack) {
		super(callBack);
	}

	@Override
	protected FlowResult getResultObj() {
		return new FlowResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		// The op is fixed to recharge; with the shared act=flow, this value is what tells this
		// request apart from the other flow calls.
		request.addParam("op", "recharge");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("phone", phone);
		request.addParam("card_no", card_no);
		// All three inputs are read at build time, so each must be assigned before parameters are
		// built.
		request.addParam("card_pass", card_pass);
	}

	@Override
	protected void parseData(FlowResult e, IResponseItem resp) {
		Object obj = resp.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) resp.getResultData();
			e.code = baseItem.getInt("code");
			e.msg = baseItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=flow&";
	}
}
