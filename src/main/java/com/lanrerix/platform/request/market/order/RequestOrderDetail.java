/*
 * Fetches one order's full detail with a JSON GET and parses it into OrderDetailResult, including
 * its delivery address and goods lines. apitype picks the endpoint. The value shangjia selects
 * business.php, authenticated with member_token and sent without an op parameter. Any other value
 * selects webapi.php, authenticated with token and sent with op set to orderDetail. buildParams
 * and getTypeURL test apitype the same way, so the URL base and the act value always come from the
 * same branch.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.platform.request.market.order.data.OrderAddress;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 订单详情
 *
 */
public class RequestOrderDetail extends BaseRequest<OrderDetailResult> {

	public RequestOrderDetail(IReturnCallback<OrderDetailResult> callBack) {
		super(callBack);
	}
	/**
	 * 初始化需要返回的数据
	 */
	@Override
	protected OrderDetailResult getResultObj() {
		return new OrderDetailResult();
	}
	
	/**
	 * 绑定code 请求类型，方式
	 */
	@Override
	protected void buildParams() {
		// apitype is compared with equals, so it must not be null. The empty-string default takes
		// the webapi.php branch.
		if(apitype.equals("shangjia")){
			request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
			
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			
			request.addParam("submodule", "8834woda");
			request.addParam("token", PlatformConfig.getString("member_token"));
			// Both branches send orderid under the parameter name id.
			request.addParam("id", orderid);
			
		}else{
			request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);

			request.addParam("submodule", "8834woda");
			request.addParam("op", "orderDetail");
			request.addParam("token",PlatformConfig.getString("token"));
			request.addParam("id", orderid);
		}
		
	}

	/**
	 * 类型
	 */
	@Override
	protected String getTypeURL() {
		// This must mirror the test in buildParams: shangjia gives act=orderdetail, and any other
		// value gives act=user.
		if(apitype.equals("shangjia")){
			return "?act=orderdetail&";
		}else{
			return "?act=user&";
		}
	}
	
	@Override
	protected void parseData(OrderDetailResult result, IResponseItem response) {
		BaseItem iparser = null;
		 
		// A reply whose data is not a BaseItem leaves result untouched.
		if (response.getResultData() instanceof BaseItem) {
			
			iparser = (BaseItem) response.getResultData();
			result.msg=iparser.getString("msg");
			// Unlike the list and confirm requests in this package, code is kept as a String here.
			result.code=iparser.getString("code");
			// Every order field comes from a key prefixed with data| and is stored as a String
			// under the same name.
			result.id=iparser.getString("data|id");
			result.weid=iparser.getString("data|weid");
			result.from_user=iparser.getString("data|from_user");
			result.ordersn=iparser.getString("data|ordersn");
			result.price=iparser.getString("data|price");
			result.status=iparser.getString("data|status");
			result.sendtype=iparser.getString("data|sendtype");
			result.paytype=iparser.getString("data|paytype");
			result.transid=iparser.getString("data|transid");
			result.goodstype=iparser.getString("data|goodstype");
			result.remark=iparser.getString("data|remark");
			result.addressid=iparser.getString("data|addressid");
			result.expresscom=iparser.getString("data|expresscom");
			result.expresssn=iparser.getString("data|expresssn");
			result.express=iparser.getString("data|express");
			result.goodsprice=iparser.getString("data|goodsprice");
			result.dispatch=iparser.getString("data|dispatch");
			result.dispatchprice=iparser.getString("data|dispatchprice");
			result.createtime=iparser.getString("data|createtime");
			result.shop_type=iparser.getString("data|shop_type");
			result.belong_to_weid=iparser.getString("data|belong_to_weid");
			result.exchange_code=iparser.getString("data|exchange_code");
			result.wechatsName=iparser.getString("data|wechatsName");
			result.phone_fee_price=iparser.getString("data|phone_fee_price");
			result.max_phone_fee=iparser.getString("data|max_phone_fee");
			result.proportion_money=iparser.getString("data|proportion_money");
		    result.type=iparser.getString("data|type");
			
			result.flow_num=iparser.getString("data|flow_num");
			result.floworderid=iparser.getString("data|floworderid");
			result.flownote=iparser.getString("data|flownote");
			result.flowmsg=iparser.getString("data|flowmsg");
			
			result.is_exchange=iparser.getString("data|is_exchange");
			result.sent_number=iparser.getString("data|sent_number");
			result.delay=iparser.getString("data|delay");
			result.username=iparser.getString("data|username");
			result.mobile=iparser.getString("data|mobile");
			result.top_id=iparser.getString("data|top_id");
			result.confirmtime=iparser.getString("data|confirmtime");
			result.grade_code=iparser.getString("data|grade_code");
			result.store_phone_fee=iparser.getString("data|store_phone_fee");
			
			result.agent_phone_fee=iparser.getString("data|agent_phone_fee");
			result.totalCommission=iparser.getString("data|totalCommission");
			result.is_order_back=iparser.getString("data|is_order_back");
            result.total=iparser.getString("data|total");
			// The address object is always built and assigned, even when the reply has no address.
			// In that case its fields hold whatever getString returns for missing keys.
			OrderAddress address=new OrderAddress();
			address.id=iparser.getString("data|address|id");
			address.weid=iparser.getString("data|address|weid");
			address.openid=iparser.getString("data|address|openid");
			address.realname=iparser.getString("data|address|realname");
			address.mobile=iparser.getString("data|address|mobile");
			address.province=iparser.getString("data|address|province");
			address.city=iparser.getString("data|address|city");
			address.area=iparser.getString("data|address|area");
			address.address=iparser.getString("data|address|address");
			address.isdefault=iparser.getString("data|address|isdefault");
			address.deleted=iparser.getString("data|address|deleted");
			result.address=address;
			// goodslist is created only when goodsList is present. Unlike myOrderlist in the list
			// request, it can therefore stay at the OrderDetailResult default, so callers must
			// check it before use. A reply with two goods lines gives a goodslist of two, in reply
			// order.
			List<BaseItem> mBeanParserList0=iparser.getItems("data|goodsList");
			if (mBeanParserList0 != null) {
				result.goodslist=new ArrayList<MyOrderChildren>();
				for (int i = 0; i < mBeanParserList0.size(); i ++) {
					BaseItem mBeanParser=mBeanParserList0.get(i);
					MyOrderChildren myOrderChildren=new MyOrderChildren();
					// Goods keys are read from each line's own item, without the data| prefix.
					myOrderChildren.id=mBeanParser.getString("id");
					myOrderChildren.weid=mBeanParser.getString("weid");
					myOrderChildren.orderid=mBeanParser.getString("orderid");
					myOrderChildren.goodsid=mBeanParser.getString("goodsid");
					myOrderChildren.price=mBeanParser.getString("price");
					myOrderChildren.total=mBeanParser.getString("total");
					myOrderChildren.optionid=mBeanParser.getString("optionid");
					myOrderChildren.createtime=mBeanParser.getString("createtime");
					myOrderChildren.optionname=mBeanParser.getString("optionname");
					myOrderChildren.title=mBeanParser.getString("title");
					myOrderChildren.thumb=mBeanParser.getString("thumb");
					myOrderChildren.shop_type=mBeanParser.getString("shop_type");
					// Detail goods lines read backStatusStr and is_order_back, which the list
					// request does not read, but they skip iscomment and comment.
					myOrderChildren.backStatusStr=mBeanParser.getString("backStatusStr");
					myOrderChildren.is_order_back=mBeanParser.getString("is_order_back");		
					result.goodslist.add(myOrderChildren);
				}
			}
		}
	}
	
	public String orderid;
	public String apitype="";//是否是商家订单 
	//如果是商家的 传入shangjia
}
