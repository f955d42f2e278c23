/*
 * Searches the user's orders by keyword and page with a GET call to the web API and turns the JSON
 * reply into a MyOrderListResult. buildParams fills the inherited request with the endpoint, the
 * token from PlatformConfig and the public keyword and page fields, so callers set those fields
 * before the request is built. parseData copies code and msg, then maps each entry under data to a
 * MyOrder and each entry of its goodsList to a MyOrderChildren.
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

public class RequestSearchOrder extends BaseRequest<MyOrderListResult>{
	/**
	 * Starts as an empty string, so a request built without setting page still sends a page
	 * parameter with an empty value; keyword has no default and stays null until set.
	 */
	public String page="";
	public String keyword;
	public String shop_type;
	public RequestSearchOrder(IReturnCallback<MyOrderListResult> cb) {
		super(cb);
	}

	@Override
	protected MyOrderListResult getResultObj() {
		return new MyOrderListResult();
	}

	@Override
	protected void buildParams() {
		// The endpoint plus getTypeURL gives a URL ending in webapi.php?act=search&, with the
		// query left open by the trailing &.
		request.setUrl("http://203.0.113.1/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		// The token is read from PlatformConfig each time the parameters are built, so a token
		// stored after this object was created is still used.
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("keyword", keyword);
		request.addParam("page", page);
	}

	@Override
	protected void parseData(MyOrderListResult result, IResponseItem response) {
		// Only a BaseItem reply is parsed; for any other data the result keeps the state
		// getResultObj gave it, and myOrderlist is not assigned.
		if(response.getResultData() instanceof BaseItem){
			BaseItem item = (BaseItem) response.getResultData();
				result.code=item.getInt("code");
				result.msg=(item.getString("msg"));
				List<BaseItem> orderList=item.getItems("data");
				// The list is created even when data is missing, so after a BaseItem reply
				// myOrderlist is never null, only empty.
				result.myOrderlist=new ArrayList<MyOrder>();
				if(orderList!=null){
					for(BaseItem order:orderList){
						MyOrder obj=new MyOrder();
						obj.id=order.getString("id");
						obj.weid=order.getString("weid");
						obj.from_user=order.getString("from_user");
						obj.ordersn=order.getString("ordersn");
						obj.totalFee=order.getString("totalFee");
						obj.price=order.getString("price");
						obj.status=order.getString("status");
						obj.sendtype=order.getString("sendtype");
						obj.paytype=order.getString("paytype");
						obj.transid=order.getString("transid");
						obj.goodstype=order.getString("goodstype");
						obj.remark=order.getString("remark");
						obj.addressid=order.getString("addressid");
						obj.expresscom=order.getString("expresscom");
						obj.expresssn=order.getString("expresssn");
						obj.express=order.getString("express");
						obj.goodsprice=order.getString("goodsprice");
						obj.dispatchprice=order.getString("dispatchprice");
						obj.dispatch=order.getString("dispatch");
						obj.createtime=order.getString("createtime");
						obj.shop_type=order.getString("shop_type");
						obj.wechatsName=order.getString("wechatsName");
						obj.statusDesc=order.getString("statusDesc");
						obj.belong_to_weid=order.getString("belong_to_weid");
						obj.exchange_code=order.getString("exchange_code");
						obj.is_exchange=order.getString("is_exchange");
						obj.sent_number=order.getString("sent_number");
						obj.delay=order.getString("delay");
						obj.username=order.getString("username");
						// The JSON key user_mobile goes into mobile, while the other order fields
						// keep their key names.
						obj.mobile=order.getString("user_mobile");
						obj.top_id=order.getString("top_id");
						obj.confirmtime=order.getString("confirmtime");

						List<BaseItem> ordersList=order.getItems("goodsList");
						// The same pattern one level down: every order gets a non-null
						// childrenlist, empty when goodsList is absent, with the items in the
						// reply's order.
						obj.childrenlist=new ArrayList<MyOrderChildren>();
						if(ordersList!=null){
							for(BaseItem childre:ordersList){
								MyOrderChildren objchildre=new MyOrderChildren();
								objchildre.id=childre.getString("id");
								objchildre.weid=childre.getString("weid");
								objchildre.orderid=childre.getString("orderid");
								objchildre.goodsid=childre.getString("goodsid");
								objchildre.price=childre.getString("price");
								objchildre.total=childre.getString("total");
								objchildre.optionid=childre.getString("optionid");
								objchildre.createtime=childre.getString("createtime");
								objchildre.optionname=childre.getString("optionname");
								objchildre.title=childre.getString("title");
								objchildre.thumb=childre.getString("thumb");
								objchildre.shop_type=childre.getString("shop_type");
								obj.childrenlist.add(objchildre);

							}
						}

						result.myOrderlist.add(obj);
					}
				}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=search&";
	}
}
