/*
 * Submits an order-return request over GET and reads back the server's status, message and an info
 * text. The caller fills items_id, case_type, service_type and note first. buildParams sends them
 * with the fixed submodule and the stored token, and parseData copies code, msg and data|info into
 * a ReturnGoodsResult.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.ReturnGoodsResult;

public class RequestReturnGoods extends BaseRequest<ReturnGoodsResult> {
	public String items_id;
	public String case_type;
	public String service_type;
	public String note;
	
	public RequestReturnGoods(
			IReturnCallback<ReturnGoodsResult> callBack) {
		super(callBack);
	}

	@Override
	protected ReturnGoodsResult getResultObj() {
		return new ReturnGoodsResult();
	}

	@Override
	protected void buildParams() {

		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		// items_id goes out under the parameter name items. No op parameter is added here; the
		// action in the URL is act=order_back.
		request.addParam("items", items_id);
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("case_type", case_type);
		request.addParam("service_type", service_type);
		request.addParam("note", note);
		
	}

	@Override
	protected void parseData(ReturnGoodsResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.info = resultItem.getString("data|info");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=order_back&";
	}

}
