/*
 * Calls a separate payment confirmation endpoint for one order and reads only the status code and
 * message into a WXPlayItem. The order number travels in the URL itself, which getTypeURL builds
 * from ids. submodule is the only parameter added.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.WXPlayItem;

public class RequestWXPlayBack extends BaseRequest<WXPlayItem> {
	public String ids;
	public RequestWXPlayBack(IReturnCallback<WXPlayItem> callBack) {
		super(callBack);
	}
	
	@Override
	protected WXPlayItem getResultObj() {
		return new WXPlayItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.20/payment/WxpayAPIv3/example/confirmpay.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule",  "8834woda");
		
	}

	@Override
	protected void parseData(WXPlayItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			
		}

	}

	@Override
	protected String getTypeURL() {
		// ids is appended as it is: ids 1001 gives ?out_trade_no=1001, and an unset ids gives
		// ?out_trade_no=null through Java string concatenation.
		return "?out_trade_no="+ids;
	}

}
