/*
 * Fetches one page of the merchant list with act=get_wechats_page and maps the reply into
 * JiTuanItem. It sends a fixed weid of 19 plus page, shop_type, address and coordinates taken from
 * instance fields. Unlike RequestJiTuan, it sends no submodule parameter, and it reads the reply's
 * 'data' directly as the merchant list. Each entry becomes a WechatsListModel with the merchant
 * fields up to distance.
 */
package com.lanrerix.platform.request.market.exchange;

import android.util.Log;

import com.lanrerix.client.model.WechatsListModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.JiTuanItem;

import java.util.ArrayList;
import java.util.List;

public class RequestJiTuanPage extends BaseRequest<JiTuanItem> {

	public RequestJiTuanPage(IReturnCallback<JiTuanItem> callBack) {
		super(callBack);
	}
	/**
	 * These are instance fields, unlike RequestJiTuan's static ones, so each request carries its
	 * own values; the address parameter comes from adress.
	 */
	public String page;
	public String shop_type;
	public String adress;
	public String longitude;
	public String latitude;
	@Override
	protected JiTuanItem getResultObj() {
		return new JiTuanItem();
	}

	@Override
	protected void buildParams() {
		// 设置请求头部
		request.setUrl("http://203.0.113.1/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		// 设置参数
		request.addParam("weid","19");
		request.addParam("shop_type",shop_type );
		request.addParam("address",adress);
		request.addParam("lat",latitude);
		request.addParam("lng",longitude);
		request.addParam("page",page);
	}

	@Override
	protected void parseData(JiTuanItem result, IResponseItem response) {

		// If the result is not a BaseItem, code, msg and wechatsList stay as they were when the
		// result object was created.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");

			//商家列表
			List<BaseItem> wechatsList=resultItem.getItems("data");
			// A missing 'data' list leaves wechatsList unassigned, while an empty one gives an
			// empty list.
			if(wechatsList!=null)
			{result.wechatsList=new ArrayList<WechatsListModel>();
				for (BaseItem b:wechatsList)
				{WechatsListModel llist = new WechatsListModel();
					llist.belong_to_weid=b.getString("belong_to_weid");
					llist.uid=b.getString("uid");
					llist.name=b.getString("name");
					llist.thumb=b.getString("thumb");//图标
					llist.displayorder=b.getString("displayorder");
					llist.status=b.getString("status");
					llist.city=b.getString("city");
					llist.address=b.getString("address");
					llist.star=b.getString("star");
					llist.consumer_price=b.getString("consumer_price");//人均消费
					llist.is_credit=b.getString("is_credit");
					llist.max_phone_fee=b.getString("max_phone_fee");//积分抵扣
					llist.proportion_money=b.getString("proportion_money");//抵扣多少钱

					llist.is_dikou=b.getString("is_dikou");//是否可抵扣
					llist.is_discount=b.getString("is_discount");//是否有折扣
					llist.distance=b.getString("distance");
					// Each merchant name is also written to the log under the tag 'tag'.
					Log.i("tag","414==>>"+llist.name);

					result.wechatsList.add(llist);
				}

			}

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=get_wechats_page&";
	}

}
