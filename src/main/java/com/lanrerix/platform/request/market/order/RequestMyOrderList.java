/*
 * Fetches an order list with a JSON GET and turns the reply into MyOrder objects, each holding its
 * MyOrderChildren goods lines. buildParams reads status, page and shop_type from the instance,
 * plus the token held in PlatformConfig. parseData then fills code, msg and myOrderlist from the
 * response. Every order and goods field is copied as a String under the same key name the reply
 * uses.
 */
package com.lanrerix.platform.request.market.order;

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

/**
 * 全部订单
 *
 */
public class RequestMyOrderList extends BaseRequest<MyOrderListResult> {

	public RequestMyOrderList(IReturnCallback<MyOrderListResult> callBack) {
		super(callBack);
	}
	/**
	 * 初始化需要返回的数据
	 */
	@Override
	protected MyOrderListResult getResultObj() {
		return new MyOrderListResult();
	}
	
	/**
	 * 绑定code 请求类型，方式
	 */
	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("op", "orders");
		// The token is read from PlatformConfig when buildParams runs. A token stored after that
		// point is not sent with this request.
		request.addParam("token",PlatformConfig.getString("token"));
		request.addParam("status", status);
		request.addParam("page", page);
		request.addParam("shop_type", shop_type);
	}

	/**
	 * 类型
	 */
	@Override
	protected String getTypeURL() {
		return "?act=user&";
	}
	
	@Override
	protected void parseData(MyOrderListResult result, IResponseItem response) {
		BaseItem iparser = null;
		
		// If the result data is not a BaseItem, nothing is assigned and result keeps whatever
		// MyOrderListResult starts with.
		if (response.getResultData() instanceof BaseItem) {

			iparser = (BaseItem) response.getResultData();
			// code is read with getInt here, while msg and every order field are read with
			// getString.
			result.code=iparser.getInt("code");
			result.msg=iparser.getString("msg");
			List<BaseItem> mBeanParserList0=iparser.getItems("data");
			// The list is created before the null check. A reply without a data array therefore
			// still yields an empty myOrderlist instead of leaving it unset.
			result.myOrderlist=new ArrayList<MyOrder>();
			if (mBeanParserList0 != null) {
				// Orders are appended in the order the reply lists them. For example, a data array
				// of two orders gives myOrderlist entries 0 and 1 in that same order.
				for (int i = 0; i < mBeanParserList0.size(); i ++) {
					BaseItem mBeanParser=mBeanParserList0.get(i);
					MyOrder myOrder=new MyOrder();
					myOrder.id=mBeanParser.getString("id");
					myOrder.weid=mBeanParser.getString("weid");
					myOrder.from_user=mBeanParser.getString("from_user");
					myOrder.ordersn=mBeanParser.getString("ordersn");
					myOrder.totalFee=mBeanParser.getString("totalFee");
					myOrder.price=mBeanParser.getString("price");
					myOrder.status=mBeanParser.getString("status");
					myOrder.sendtype=mBeanParser.getString("sendtype");
					myOrder.paytype=mBeanParser.getString("paytype");
					myOrder.transid=mBeanParser.getString("transid");
					myOrder.goodstype=mBeanParser.getString("goodstype");
					myOrder.remark=mBeanParser.getString("remark");
					myOrder.addressid=mBeanParser.getString("addressid");
					myOrder.expresscom=mBeanParser.getString("expresscom");
					myOrder.expresssn=mBeanParser.getString("expresssn");
					myOrder.express=mBeanParser.getString("express");
					myOrder.goodsprice=mBeanParser.getString("goodsprice");
					myOrder.dispatchprice=mBeanParser.getString("dispatchprice");
					myOrder.dispatch=mBeanParser.getString("dispatch");
					myOrder.createtime=mBeanParser.getString("createtime");
					myOrder.shop_type=mBeanParser.getString("shop_type");
					myOrder.wechatsName=mBeanParser.getString("wechatsName");
					myOrder.statusDesc=mBeanParser.getString("statusDesc");
					myOrder.belong_to_weid=mBeanParser.getString("belong_to_weid");
					myOrder.exchange_code=mBeanParser.getString("exchange_code");
					myOrder.is_exchange=mBeanParser.getString("is_exchange");
					myOrder.sent_number=mBeanParser.getString("sent_number");
					myOrder.delay=mBeanParser.getString("delay");
					myOrder.username=mBeanParser.getString("username");
					myOrder.mobile=mBeanParser.getString("mobile");
					myOrder.top_id=mBeanParser.getString("top_id");
					myOrder.confirmtime=mBeanParser.getString("confirmtime");
					
					// Each order's goods lines sit under goodsList inside that order's own item.
					// The keys below are therefore read from mBeanParser1, not from the top-level
					// reply.
					List<BaseItem> mBeanParserList=mBeanParser.getItems("goodsList");
					// childrenlist is also always created. An order with no goodsList ends up with
					// an empty list, and an order with three goods lines gets three
					// MyOrderChildren.
					myOrder.childrenlist=new ArrayList<MyOrderChildren>();
					if (mBeanParserList != null) {
						for (int j = 0; j < mBeanParserList.size(); j ++) {
							BaseItem mBeanParser1=mBeanParserList.get(j);
							MyOrderChildren myOrderChildren=new MyOrderChildren();
							myOrderChildren.id=mBeanParser1.getString("id");
							myOrderChildren.weid=mBeanParser1.getString("weid");
							myOrderChildren.orderid=mBeanParser1.getString("orderid");
							myOrderChildren.goodsid=mBeanParser1.getString("goodsid");
							myOrderChildren.price=mBeanParser1.getString("price");
							myOrderChildren.total=mBeanParser1.getString("total");
							myOrderChildren.optionid=mBeanParser1.getString("optionid");
							myOrderChildren.createtime=mBeanParser1.getString("createtime");
							myOrderChildren.optionname=mBeanParser1.getString("optionname");
							myOrderChildren.title=mBeanParser1.getString("title");
							myOrderChildren.thumb=mBeanParser1.getString("thumb");
							myOrderChildren.shop_type=mBeanParser1.getString("shop_type");
							myOrderChildren.iscomment=mBeanParser1.getString("iscomment");
							myOrderChildren.comment=mBeanParser1.getString("comment");
							myOrder.childrenlist.add(myOrderChildren);
						}
					}
					
					// The order is added only after its goods lines are filled, so each MyOrder is
					// complete when it enters the list.
					result.myOrderlist.add(myOrder);
				}
				
					}
			
		}
	}
	
	/**
	 * These are the request inputs read by buildParams. page starts as the empty string, while
	 * status and shop_type start as null; whatever they hold when buildParams runs is what gets
	 * added.
	 */
	public String status;
	public String page="";
	public String shop_type;
}
