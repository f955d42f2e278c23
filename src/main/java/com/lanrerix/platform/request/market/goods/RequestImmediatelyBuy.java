/*
 * Builds the checkout request for buying right away and unpacks the settlement reply into an
 * OrderSettlementItem. Callers set op, id, itemid and optionally grade_id before buildParams,
 * which sends itemid under a key chosen by op. parseData copies the delivery address, cart totals,
 * order overview and commission fields. It then fills three lists: send types, the cart grouped by
 * wechats with their goods, and changeGoods. All three lists are created whenever the reply is a
 * BaseItem, so they are empty rather than null when keys are missing.
 */
package com.lanrerix.platform.request.market.goods;

import com.lanrerix.client.model.ChangeGoodsModel;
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

public class RequestImmediatelyBuy extends BaseRequest<OrderSettlementItem> {

	/**
	 * Sent as itemid when op is display, as optionid when op is change_display, and not at all for
	 * any other op.
	 */
	public String itemid;
	public String id;
	public String op;
	/**
	 * Defaults to an empty string, so the grade_id parameter is always sent even when no grade is
	 * chosen.
	 */
	public String grade_id="";// 等级id

	public RequestImmediatelyBuy(IReturnCallback<OrderSettlementItem> callBackx) {
		super(callBackx);
	}

	@Override
	protected OrderSettlementItem getResultObj() {
		return new OrderSettlementItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		// op must be set before buildParams, because a null op makes equals throw. For example, op
		// "change_display" with itemid "12" sends optionid=12 and no itemid.
		if(op.equals("display")){
			request.addParam("itemid", itemid);
		}else if(op.equals("change_display")){
			request.addParam("optionid", itemid);
		}
		
		// op itself is always sent, after the itemid or optionid choice above.
		request.addParam("op", op);
		request.addParam("id", id);
		request.addParam("grade_id", grade_id);
	}

	@Override
	protected void parseData(OrderSettlementItem result, IResponseItem response) {
		// A null or non-BaseItem payload leaves result as created, with every list null.
		if (null != response.getResultData() && response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			// This id is the address id under data|address, not the request's own id field.
			result.id = resultItem.getString("data|address|id");
			result.weid = resultItem.getString("data|address|weid");
			result.openid = resultItem.getString("data|address|openid");
			result.realname = resultItem.getString("data|address|realname");
			result.mobile = resultItem.getString("data|address|mobile");
			result.province = resultItem.getString("data|address|province");
			result.city = resultItem.getString("data|address|city");
			result.area = resultItem.getString("data|address|area");
			result.address = resultItem.getString("data|address|address");
			result.isdefault = resultItem.getString("data|address|isdefault");
			result.deleted = resultItem.getString("data|address|deleted");

			// total and money describe the cart, while points comes from orderOverview even though
			// it sits among the cart fields.
			result.total = resultItem.getString("data|cart|total");
			result.money = resultItem.getString("data|cart|money");
			result.points = resultItem.getString("data|orderOverview|points");
			// The commission flag and its note are read from data|fans.
			result.is_use_commission = resultItem.getString("data|fans|is_use_commission");
			result.commission_note = resultItem.getString("data|fans|note");

			result.order_totalmoney = resultItem.getString("data|orderOverview|orderTotal");
			result.order_ProductTotal = resultItem.getString("data|orderOverview|orderProductTotal");
			result.order_dispatchpriceTotal = resultItem.getString("data|orderOverview|dispatchpriceTotal");
			result.order_totalNumber = resultItem.getString("data|orderOverview|totalNumber");
			result.points_money_percent_pay = resultItem.getString("data|orderOverview|points_money_percent_pay");

			// Send types are copied as sendid and sendname pairs in reply order.
			result.sendtypelist = new ArrayList<SendTypeModel>();
			List<BaseItem> sendtype = resultItem.getItems("data|sendtype");
			if (null != sendtype) {
				for (BaseItem item : sendtype) {
					SendTypeModel send = new SendTypeModel();
					send.sendid = item.getString("sendid");
					send.sendname = item.getString("sendname");
					result.sendtypelist.add(send);

				}
			}

			// orderaddresslist gets one OrderWechatsModel per entry of data|cart|wechats, keeping
			// the reply's grouping of goods by weid.
			result.orderaddresslist = new ArrayList<OrderWechatsModel>();
			List<BaseItem> listitem = resultItem.getItems("data|cart|wechats");
			if (null != listitem) {
				for (BaseItem item : listitem) {
					OrderWechatsModel owm = new OrderWechatsModel();
					owm.weid = item.getString("weid");
					owm.title = item.getString("title");
					owm.money = item.getString("money");
					owm.total = item.getString("total");
					owm.max_phone_fee = item.getString("max_phone_fee");
					owm.proportion_money = item.getString("proportion_money");
					owm.unit = item.getString("unit");
					owm.dikou_money = item.getString("dikou_money");
					owm.is_valid = item.getString("is_valid");
					owm.dikou_money_msg = item.getString("dikou_money_msg");
					owm.dispatchprice = item.getString("dispatchprice");

					List<BaseItem> itemlist = item.getItems("goods");
					// Each group's ordergoodslist is always created, so a group without a goods
					// key still has an empty list.
					owm.ordergoodslist = new ArrayList<OrderGoodsModel>();
					if (null != itemlist) {
						for (BaseItem item2 : itemlist) {
							OrderGoodsModel ogoods = new OrderGoodsModel();
							ogoods.id = item2.getString("id");
							ogoods.weid = item2.getString("weid");
							ogoods.goodsid = item2.getString("goodsid");
							ogoods.goodstype = item2.getString("goodstype");
							ogoods.from_user = item2.getString("from_user");
							ogoods.total = item2.getString("total");
							ogoods.optionid = item2.getString("optionid");
							ogoods.marketprice = item2.getString("marketprice");
							ogoods.shop_type = item2.getString("shop_type");
							ogoods.optionname = item2.getString("optionname");
							ogoods.title = item2.getString("title");
							ogoods.thumb = item2.getString("thumb");
							ogoods.unit = item2.getString("unit");
							ogoods.totalprice = item2.getString("totalprice");
							owm.ordergoodslist.add(ogoods);
						}
					}
					result.orderaddresslist.add(owm);

				}
			}
			
			// changelist is always created, and each data|changeGoods entry keeps its optionid and
			// optionname as sent.
			List<BaseItem> changelist= resultItem.getItems("data|changeGoods");
			result.changelist= new ArrayList<ChangeGoodsModel>();
			if(null!=changelist){
				for(BaseItem item:changelist){
					ChangeGoodsModel change=new ChangeGoodsModel();
					change.id=item.getString("id");
					change.weid=item.getString("weid");
					change.credit=item.getString("credit");
					change.title=item.getString("title");
					change.thumb=item.getString("thumb");
					change.type=item.getString("type");
					change.description=item.getString("description");
					change.marketprice=item.getString("marketprice");
					change.productprice=item.getString("productprice");
					change.viewcount=item.getString("viewcount");
					change.recount=item.getString("recount");
					change.shop_type=item.getString("shop_type");
					change.sendtype=item.getString("sendtype");
					change.belong_to_weid=item.getString("belong_to_weid");
					change.optionname=item.getString("optionname");
					change.optionid=item.getString("optionid");
					result.changelist.add(change);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		// Selects act=checkout, which buildParams joins onto the base address.
		return "?act=checkout&";
	}

}
