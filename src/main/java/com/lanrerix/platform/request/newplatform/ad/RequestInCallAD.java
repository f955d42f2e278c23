/*
 * Loads the ad list for one ad type with a GET request and builds an InCallADItem from the reply.
 * The caller sets type before buildParams runs. Unlike the recharge requests, no token is sent and
 * weid is fixed. parseData copies code and msg and turns each entry of the data array into an
 * InCallADModel, keeping the server's order.
 */
package com.lanrerix.platform.request.newplatform.ad;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADItem;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求内详页广告
 */
public class RequestInCallAD extends BaseRequest<InCallADItem> {

	public String type;

	/**
	 * @param callBack
	 *            调用此接口的页面要继承IReturnCallback接口，并且要实现该接口中的所有方法
	 */
	public RequestInCallAD(IReturnCallback<InCallADItem> callBack) {
		super(callBack);
	}

	/**
	 * 返回类型的对象
	 */
	@Override
	protected InCallADItem getResultObj() {
		return new InCallADItem();
	}

	/**
	 * 设置本次请求网络地址、data类型、body类型、请求类型、参数
	 */
	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The weid is a fixed literal, not read from PlatformConfig, so every call asks for the
		// same one whatever business weid is stored.
		request.addParam("weid", "19");
		request.addParam("type", type);
	}

	@Override
	protected void parseData(InCallADItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> items = resultItem.getItems("data");
			// calladlist is created only here. When data is missing or the response is not a
			// BaseItem, it stays null, and callers must check it before iterating.
			if (items != null) {
				result.calladlist = new ArrayList<InCallADModel>();
				for (BaseItem item : items) {
					InCallADModel llist = new InCallADModel();
					llist.id = item.getString("id");
					llist.weid = item.getString("weid");
					llist.title = item.getString("title");
					llist.url = item.getString("url");
					llist.thumb = item.getString("thumb");
					llist.displayorder = item.getString("displayorder");
					llist.type = item.getString("type");
					llist.open_type = item.getString("open_type");
					llist.stype = item.getString("stype");
					llist.stt = item.getString("stt");
					llist.platform = item.getString("platform");
					result.calladlist.add(llist);
				}
			}

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=getadslist&";
	}

}
