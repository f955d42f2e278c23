/*
 * Fetches the checkout preview for the cart: the default delivery address, cart totals, order
 * overview amounts, the available delivery methods and the goods grouped per merchant. buildParams
 * sets up a JSON GET that carries the stored token and the static itemid. getResultObj supplies an
 * empty OrderSettlementItem, and parseData copies the reply into it field by field. itemid is the
 * only per-call input, so it must be assigned before the parameters are built. Every value except
 * code is kept as the string read from the reply. The nested wechats array becomes
 * OrderWechatsModel objects, each owning a list of OrderGoodsModel.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.client.model.OrderGoodsModel;
import com.lanrerix.client.model.OrderWechatsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.OrderSettlementItem;
import com.lanrerix.platform.request.shopcart.order.data.SendTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单默认地址、默认配送方式
 */
public class RequsetOrderSettlement extends BaseRequest<OrderSettlementItem> {
	
	public RequsetOrderSettlement(
			IReturnCallback<OrderSettlementItem> callBack) {
		super(callBack);
	}

	/**
	 * Static, so every instance shares one value; it keeps the last assigned itemid until it is
	 * changed, so set it before each request is built.
	 */
	public static String itemid;

	@Override
	protected OrderSettlementItem getResultObj() {
		return new OrderSettlementItem();
	}

	@Override
	protected void buildParams() {
		// getTypeURL appends the query prefix ?act=checkout& to the endpoint, so the act value is
		// chosen by that override, not here.
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "display");
		// The token is read from PlatformConfig when the parameters are built, so whatever token
		// is stored at that moment is sent.
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("itemid",itemid);
	}

	@Override
	protected void parseData(OrderSettlementItem result, IResponseItem response) {
		Object obj = response.getResultData();
		// A reply that is not a BaseItem leaves the result exactly as getResultObj made it: code
		// stays 0, every string stays null and both lists stay null.
		if (obj instanceof BaseItem) {
			BaseItem base = (BaseItem) obj;
			result.code = base.getInt("code");
			result.msg = base.getString("msg");
			
			// Keys are pipe-joined paths; the address fields come from the data|address section,
			// the totals from data|cart and the overview figures from data|orderOverview.
			result.id=base.getString("data|address|id");
			result.weid=base.getString("data|address|weid");
			result.openid=base.getString("data|address|openid");
			result.realname=base.getString("data|address|realname");
			result.mobile=base.getString("data|address|mobile");
			result.province=base.getString("data|address|province");
			result.city=base.getString("data|address|city");
			result.area=base.getString("data|address|area");
			result.address=base.getString("data|address|address");
			result.isdefault=base.getString("data|address|isdefault");
			result.deleted=base.getString("data|address|deleted");
			result.total=base.getString("data|cart|total");
			result.money=base.getString("data|cart|money");
			result.points=base.getString("data|orderOverview|points");
			//佣金
			result.is_use_commission=base.getString("data|fans|is_use_commission");
			result.commission_note=base.getString("data|fans|note");
			//总金额
			result.order_totalmoney=base.getString("data|orderOverview|orderTotal");
			//商品总金额
			result.order_ProductTotal=base.getString("data|orderOverview|orderProductTotal");
			//运费总金额
			result.order_dispatchpriceTotal=base.getString("data|orderOverview|dispatchpriceTotal");
			//订单总商品数量
			result.order_totalNumber=base.getString("data|orderOverview|totalNumber");
			//积分换算比例
			result.points_money_percent_pay=base.getString("data|orderOverview|points_money_percent_pay");
			
			//解析配送方式
			result.sendtypelist=new ArrayList<SendTypeModel>();			
			// The list is created before the null check, so a reply without data|sendtype yields
			// an empty list rather than null.
			List<BaseItem>sendtype=base.getItems("data|sendtype");
			if (sendtype!=null) {
				for (BaseItem baseItem : sendtype) {
					SendTypeModel sendModel=new SendTypeModel();
					sendModel.sendid=baseItem.getString("sendid");
					sendModel.sendname=baseItem.getString("sendname");
					result.sendtypelist.add(sendModel);
				}
			}
			
			//解析订单实体中地址model
			result.orderaddresslist=new ArrayList<OrderWechatsModel>();
			// The same pattern applies here: orderaddresslist is always non-null after a BaseItem
			// reply, and it is empty when data|cart|wechats is missing.
			List<BaseItem>listitem=base.getItems("data|cart|wechats");
			if (listitem!=null) {
				for (BaseItem baseItem : listitem) {
					OrderWechatsModel owm=new OrderWechatsModel();
					owm.weid=baseItem.getString("weid");
					owm.title=baseItem.getString("title");
					owm.money=baseItem.getString("money");
					owm.total=baseItem.getString("total");
					owm.max_phone_fee=baseItem.getString("max_phone_fee");
					owm.proportion_money=baseItem.getString("proportion_money");
					owm.unit=baseItem.getString("unit");
					owm.dikou_money=baseItem.getString("dikou_money");
					owm.is_valid=baseItem.getString("is_valid");
					owm.dikou_money_msg=baseItem.getString("dikou_money_msg");
					owm.dispatchprice=baseItem.getString("dispatchprice");
					
					List<BaseItem>itemlist=baseItem.getItems("goods");
					// Each merchant group always gets its own goods list, which is empty when that
					// group has no goods array.
					owm.ordergoodslist=new ArrayList<OrderGoodsModel>();
					if (itemlist!=null) {
						//订单下面的商品
						for (BaseItem baseItem2 : itemlist) {
							OrderGoodsModel ogoods=new OrderGoodsModel();
							ogoods.id=baseItem2.getString("id");
							ogoods.weid=baseItem2.getString("weid");
							ogoods.goodsid=baseItem2.getString("goodsid");
							ogoods.goodstype=baseItem2.getString("goodstype");
							ogoods.from_user=baseItem2.getString("from_user");
							ogoods.total=baseItem2.getString("total");
							ogoods.optionid=baseItem2.getString("optionid");
							ogoods.marketprice=baseItem2.getString("marketprice");
							ogoods.shop_type=baseItem2.getString("shop_type");
							ogoods.optionname=baseItem2.getString("optionname");
							ogoods.title=baseItem2.getString("title");
							ogoods.thumb=baseItem2.getString("thumb");
							ogoods.unit=baseItem2.getString("unit");
							ogoods.totalprice=baseItem2.getString("totalprice");
							owm.ordergoodslist.add(ogoods);
						}
					}
					// A group is added only after its goods are filled in, so orderaddresslist
					// keeps the order of the wechats array.
					result.orderaddresslist.add(owm);
				}
			}
			
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=checkout&";
	}

}
