/*
 * Builds a GET request for the home_wechats action from weid and a lat/lng pair, then fills a
 * BusinessInfoResult from two independent arrays in the reply. Entries under the data|wechatsRow
 * key become BusinessDetail objects, and entries under data|goodsList become ActivityAreaModel
 * objects, mapped the same way as in RequestBusinessGoods. Either array may be absent without
 * affecting the other.
 */
package com.lanrerix.platform.request.business;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.business.data.BusinessDetail;
import com.lanrerix.platform.request.business.data.BusinessInfoResult;

import java.util.ArrayList;
import java.util.List;

public class RequestBusinessProfile extends BaseRequest<BusinessInfoResult> {

	public RequestBusinessProfile(IReturnCallback<BusinessInfoResult> callBack) {
		super(callBack);
	}

	@Override
	protected BusinessInfoResult getResultObj() {
		// A fresh result starts with both lists empty, and that is what callers get for any array
		// the reply lacks.
		return new BusinessInfoResult();
	}

	@Override
	protected void buildParams() {
		// The endpoint is the base script plus the act segment from getTypeURL; weid, lat and lng
		// are the values the caller set.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("weid", weid);
		// shop_type goes in as the int 0 here, while lat and lng are the strings the caller set.
		request.addParam("shop_type", 0);
		request.addParam("lat", lat);
		request.addParam("lng", lng);
	}

	@Override
	protected void parseData(BusinessInfoResult result, IResponseItem response) {
		// Reply data that is not a BaseItem leaves code 0, msg null and both lists empty.
		if (!(response.getResultData() instanceof BaseItem)) {
			return;
		}
		BaseItem resultItem = (BaseItem) response.getResultData();
		result.code = resultItem.getInt("code");
		result.msg = resultItem.getString("msg");

		List<BaseItem> list = resultItem.getItems("data|wechatsRow");
		// The initial empty list is replaced only when the array exists; a reply with two
		// wechatsRow entries and no goodsList gives two BusinessDetail objects and an empty
		// productList.
		if (list != null) {
			result.businessdetailList = new ArrayList<BusinessDetail>();

			for (BaseItem item : list) {
				BusinessDetail bd = new BusinessDetail();

				// Every value is copied as a string, including star, distance, lat and lng, so any
				// numeric use must parse it.
				bd.belong_to_weid = item.getString("belong_to_weid");
				bd.uid = item.getString("uid");
				bd.name = item.getString("name");
				bd.thumb = item.getString("thumb");
				bd.displayorder = item.getString("displayorder");
				bd.status = item.getString("status");
				bd.city = item.getString("city");
				bd.address = item.getString("address");
				bd.star = item.getString("star");
				bd.consumer_price = item.getString("consumer_price");
				bd.distance = item.getString("distance");
				bd.area = item.getString("area");
				bd.businessarea = item.getString("businessarea");
				bd.areaName = item.getString("areaName");
				bd.phone = item.getString("phone");
				bd.provinceName = item.getString("provinceName");
				bd.cityName = item.getString("cityName");
				bd.lng = item.getString("lng");
				bd.lat = item.getString("lat");
				bd.businessareaName = item.getString("businessareaName");

				result.businessdetailList.add(bd);
			}
		}

		List<BaseItem> productlist = resultItem.getItems("data|goodsList");
		// Handled separately from the shop list above, so a goods array is read even when
		// wechatsRow is missing.
		if (productlist != null) {
			result.productList = new ArrayList<ActivityAreaModel>();
			for (BaseItem item : productlist) {
				ActivityAreaModel llist = new ActivityAreaModel();

				llist.id = item.getString("id");
				llist.credit = item.getString("credit");
				llist.title = item.getString("title");
				llist.thumb = item.getString("thumb");
				llist.description = item.getString("description");
				llist.marketprice = item.getString("marketprice");
				// As in RequestBusinessGoods, the productprice key fills privateprice.
				llist.privateprice = item.getString("productprice");
				llist.viewcount = item.getString("viewcount");
				llist.recount = item.getString("recount");
				llist.shop_type = item.getString("shop_type");
				llist.sales = item.getString("sales");
				llist.max_commission = item.getString("max_commission");
				llist.max_phone_fee = item.getString("max_phone_fee");
				llist.dikouMoney = item.getString("dikouMoney");
				llist.total = item.getString("total");
				llist.comment_rank_avg = item.getString("comment_rank_avg");

				result.productList.add(llist);
			}
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=home_wechats&";
	}

	/**
	 * lat and lng are read when buildParams runs; set them together with weid beforehand.
	 */
	public String weid;
	public String lng;
	public String lat;
}
