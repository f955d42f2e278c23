/*
 * Builds a JSON POST that creates an order. The URL is the configured services_url_shop value
 * followed by the path from getTypeURL. The body carries the configured client_market_appid
 * together with itemid and quantity. buildParams reads itemid and quantity only when it runs, so
 * set them on the instance before the request is built; if left unset, they are sent as 0.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.CreateOrderResult;

/**
 * 
 * 新建订单
 *
 */
public class RequestCreateOrder extends BaseRequest<CreateOrderResult> {
	

	public RequestCreateOrder(IReturnCallback<CreateOrderResult> callBack) {
		super(callBack);
	}
	/**
	 * 初始化需要返回的数据
	 */
	@Override
	protected CreateOrderResult getResultObj() {
		return new CreateOrderResult();
	}
	
	/**
	 * 绑定code 请求类型，方式
	 */
	@Override
	protected void buildParams() {
		// getTypeURL returns a path with no leading slash, so the configured base must end with
		// one or the two will run together.
		request.setUrl(PlatformConfig.getString("services_url_shop")+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.POST);
		
		request.addParam("appid", PlatformConfig.getString("client_market_appid"));
		request.addParam("itemid", itemid);
		request.addParam("quantity", quantity);
		
	}

	/**
	 * 类型
	 */
	@Override
	protected String getTypeURL() {
		return "eeshop/order/create.action";
	}

	
	
	@Override
	protected void parseData(CreateOrderResult result, IResponseItem response) {
		BaseItem iparser = null;
	
		if (response.getResultData() instanceof BaseItem) {

			iparser = (BaseItem) response.getResultData();
			
			
		}
	}
	public long itemid;
	public long quantity;
	
}
