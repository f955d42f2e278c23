/*
 * Changes one order's state on the business script, using op "post" and member_token. The caller
 * sets the order id, the target status, and an optional remark and express company and number
 * before the request is built. The reply gives a code, a msg and data|info, which are copied into
 * OrderOpResult.
 */
package com.lanrerix.platform.datarequest.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.order.data.OrderOpResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestOrderOperation extends BaseRequest<OrderOpResult> {
	/**
	 * All inputs default to null; fields the caller does not set are still passed to addParam.
	 */
	public String status;
	public String id;
	public String remark;
	public String expresscom;
	public String expresssn;

	public RequestOrderOperation(IReturnCallback<OrderOpResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected OrderOpResult getResultObj() {
		return new OrderOpResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "post");
		// This needs the separately stored "member_token", like RequestOrderClass.
		request.addParam("token", PlatformConfig.getString("member_token"));
		request.addParam("status", status);
		request.addParam("id", id);
		request.addParam("remark", remark);
		request.addParam("expresscom", expresscom);
		request.addParam("expresssn", expresssn);
	}

	@Override
	protected void parseData(OrderOpResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem item = (BaseItem) response.getResultData();
			result.code = item.getInt("code");
			result.msg = item.getString("msg");
			// info is read from inside data, so a reply without data leaves it as whatever
			// getString returns for a missing path.
			result.info = item.getString("data|info");
		}
	}

	@Override
	protected String getTypeURL() {
		// The act value is orderdetail, not order, so this request targets a different action from
		// the two order list requests.
		return "?act=orderdetail&";
	}

}
