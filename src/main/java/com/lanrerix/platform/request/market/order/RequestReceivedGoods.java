/*
 * Sends a JSON GET that changes an order's state, and reads back only code and msg. With apitype
 * set to shangjia, it calls business.php with op post, member_token, orderid and status. Otherwise
 * it calls webapi.php with op confirm, token and orderid. orderid, status and apitype must be set
 * before the request is built.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.ReceivedGoodsItem;

/**
 * 
 * 确认收货
 *
 */
public class RequestReceivedGoods extends BaseRequest<ReceivedGoodsItem> {

	public RequestReceivedGoods(IReturnCallback<ReceivedGoodsItem> callBack) {
		super(callBack);
	}
	/**
	 * 初始化需要返回的数据
	 */
	@Override
	protected ReceivedGoodsItem getResultObj() {
		return new ReceivedGoodsItem();
	}
	
	/**
	 * 绑定code 请求类型，方式
	 */
	@Override
	protected void buildParams() {
		// apitype must not be null, because equals is called on it here and in getTypeURL. The
		// empty default chooses the webapi.php branch.
		if (apitype.equals("shangjia")) {
			request.setUrl("http://203.0.113.10/business.php" + getTypeURL());

			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);

			request.addParam("submodule", "8834woda");
			request.addParam("op", "post");
			request.addParam("token", PlatformConfig.getString("member_token"));
			request.addParam("orderid", orderid);
			request.addParam("status", status);
		} else {
			request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);

			// status is not sent in this branch, so setting it has no effect on a non-shangjia
			// request.
			request.addParam("submodule", "8834woda");
			request.addParam("op", "confirm");
			request.addParam("token", PlatformConfig.getString("token"));
			request.addParam("orderid", orderid);// 订单id 
		}
	}

	/**
	 * 类型
	 */
	@Override
	protected String getTypeURL() {
		// This must mirror the test in buildParams so that the act value matches the endpoint
		// chosen there.
		if (apitype.equals("shangjia")) {
			return "?act=orderdetail&";
		} else {
			return "?act=user&";
		}
	}

	
	@Override
	protected void parseData(ReceivedGoodsItem result, IResponseItem response) {
		BaseItem iparser = null;
	
		if (response.getResultData() instanceof BaseItem) {

			iparser = (BaseItem) response.getResultData();
			// code is parsed with getInt. A reply whose data is not a BaseItem leaves both code
			// and msg unset.
			result.code=iparser.getInt("code");
			result.msg=iparser.getString("msg");
		}
	}
	
	
	public String orderid;
	public String status;
	public String apitype="";//是否是商家订单 
	//如果是商家的 传入shangjia
}
