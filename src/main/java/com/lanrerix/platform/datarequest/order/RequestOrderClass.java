/*
 * Loads one page of orders filtered by status and shop_type, and turns the reply into MyOrder
 * objects, each holding its goods lines as MyOrderChildren. It calls a different script from the
 * member requests, sends op "statusSearch", and authenticates with member_token instead of token.
 * The caller sets status, page and shop_type before the request is built. parseData rebuilds the
 * result's order list from the reply's data array.
 */
package com.lanrerix.platform.datarequest.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;

import java.util.ArrayList;
import java.util.List;

public class RequestOrderClass extends BaseRequest<MyOrderListResult> {
	public String status;
	/**
	 * page defaults to an empty string, while status and shop_type stay null until the caller sets
	 * them.
	 */
	public String page="";
	public  String shop_type;
	public RequestOrderClass(IReturnCallback<MyOrderListResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected MyOrderListResult getResultObj() {
		return new MyOrderListResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "statusSearch");
		// This reads the "member_token" key rather than "token", so that value must be stored
		// separately in PlatformConfig.
		request.addParam("token", PlatformConfig.getString("member_token"));
		request.addParam("status", status);
		request.addParam("page", page);
		request.addParam("shop_type", shop_type);
	}

	@Override
	protected void parseData(MyOrderListResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem item = (BaseItem) response.getResultData();
			result.code = item.getInt("code");
			result.msg = item.getString("msg");
			// Here the order array sits directly under data, whereas RequestOrderList reads it
			// from data|orderList, so the two parsers cannot be swapped.
			List<BaseItem> orderList = item.getItems("data");
			// The list is replaced with a new one on every BaseItem reply, so a missing data array
			// yields an empty list rather than null or stale orders.
			result.myOrderlist = new ArrayList<MyOrder>();
			// getItems may return null when data is absent or not an array; this check then skips
			// the loop.
			if(orderList!=null) {
				for (BaseItem order : orderList) {
					MyOrder myOrder = new MyOrder();
						// Every order field is copied as a string under the same key, with no
						// conversion, so totals and prices still need parsing by the caller.
						myOrder.id 	= order.getString("id");
						myOrder.weid 	= order.getString("weid");
						myOrder.from_user 	= order.getString("from_user");
						myOrder.ordersn 	= order.getString("ordersn");
						myOrder.totalFee 	= order.getString("totalFee") ;
						myOrder.price 	= order.getString("price") ;
						myOrder.status 	= order.getString("status") ;
						myOrder.sendtype 	= order.getString("sendtype") ;
						myOrder.paytype 	= order.getString("paytype") ;
						myOrder.transid 	= order.getString("transid") ;
						myOrder.goodstype 	= order.getString("goodstype") ;
						myOrder.remark 	= order.getString("remark") ;
                    myOrder.addressid 	= order.getString("addressid") ;
                    myOrder.expresscom 	= order.getString("expresscom") ;
                    myOrder.expresssn 	= order.getString("expresssn") ;
                    myOrder.express 	= order.getString("express") ;
                    myOrder.goodsprice 	= order.getString("goodsprice") ;

                    myOrder.dispatchprice 	= order.getString("dispatchprice") ;
                    myOrder.dispatch 	= order.getString("dispatch") ;
                    myOrder.createtime 	= order.getString("createtime") ;
                    myOrder.shop_type 	= order.getString("shop_type") ;
                    myOrder.wechatsName 	= order.getString("wechatsName") ;
                    myOrder.statusDesc 	= order.getString("statusDesc") ;
                    myOrder.belong_to_weid 	= order.getString("belong_to_weid") ;

                    myOrder.exchange_code 	= order.getString("exchange_code") ;
                    myOrder.is_exchange 	= order.getString("is_exchange") ;
                    myOrder.sent_number 	= order.getString("sent_number") ;
                    myOrder.delay 	= order.getString("delay") ;
                    myOrder.username 	= order.getString("username") ;
                    myOrder.mobile 	= order.getString("mobile") ;
                    myOrder.top_id 	= order.getString("top_id") ;
					myOrder.confirmtime = order.getString("confirmtime") ;
					// Each order's goods lines come from its own goodsList array inside the order
					// object.
					List<BaseItem> orderChildren = order.getItems("goodsList");
					// childrenlist is always created, so an order without goodsList has an empty
					// list rather than null.
					myOrder.childrenlist = new ArrayList<MyOrderChildren>();
                    if(orderChildren!=null) {
                        for (BaseItem children : orderChildren) {
							MyOrderChildren myOrderChildren = new MyOrderChildren();
							myOrderChildren.id = children.getString("id");
							myOrderChildren.weid = children.getString("weid");
							myOrderChildren.orderid = children.getString("orderid");
							myOrderChildren.goodsid = children.getString("goodsid");
							myOrderChildren.price = children.getString("price");
							myOrderChildren.total = children.getString("total");
							myOrderChildren.optionid = children.getString("optionid");
							myOrderChildren.createtime = children.getString("createtime");
							myOrderChildren.optionname = children.getString("optionname");
							myOrderChildren.title = children.getString("title");
							myOrderChildren.thumb = children.getString("thumb");
							myOrderChildren.shop_type = children.getString("shop_type");
							myOrder.childrenlist.add(myOrderChildren);
                        }
                    }
					// Orders are appended in reply order. For example, a data array of two orders
					// holding three and zero goods gives a list of size 2, with childrenlist sizes
					// 3 and 0.
					result.myOrderlist.add(myOrder);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		// This uses the same act value as RequestOrderList, but the script and op differ, so the
		// server route is not the same.
		return "?act=order&";
	}

}
