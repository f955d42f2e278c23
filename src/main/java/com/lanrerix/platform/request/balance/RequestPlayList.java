/*
 * Fetches the pay options for a pay type and maps the JSON reply into a PlayItem. The options come
 * in two lists, one read from data|list|time and one from data|list|month. Unlike the token-based
 * requests, this one identifies the user by weid and phone taken from PlatformConfig. Each option
 * becomes a PayMoneyModel, and both lists use the same field mapping.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.PayMoneyModel;
import com.lanrerix.platform.request.balance.data.PlayItem;

import java.util.ArrayList;
import java.util.List;

public class RequestPlayList extends BaseRequest<PlayItem> {
	/**
	 * Set by the caller before the request is built; sent unchanged as paytypeid.
	 */
	public String paytypeid;

	public RequestPlayList(IReturnCallback<PlayItem> callBack) {
		super(callBack);
	}

	@Override
	protected PlayItem getResultObj() {
		return new PlayItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The weid parameter comes from the config key wedid, and phone comes from user_phoneno.
		// Both are read when buildParams runs.
		request.addParam("weid",
				PlatformConfig.getString("wedid"));
		request.addParam("phone",
				PlatformConfig.getString("user_phoneno"));
		request.addParam("paytypeid", paytypeid);

	}

	@Override
	protected void parseData(PlayItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem requestItem = (BaseItem) response.getResultData();
			result.code = requestItem.getInt("code");
			result.msg = requestItem.getString("msg");
			result.notify_url = requestItem.getString("data|notify_url");
			result.partner = requestItem.getString("data|partner");
			result.seller_id = requestItem.getString("data|seller_id");
			result.private_key = requestItem.getString("data|private_key");
			result.from_user = requestItem.getString("data|from_user");
			// The title of each group is read separately from its subdata list, so a title can be
			// filled even when that group's list is missing.
			result.timetitle = requestItem.getString("data|list|time|title");
			result.monthtitle = requestItem.getString("data|list|month|title");
			List<BaseItem> list = requestItem
					.getItems("data|list|time|subdata");
			// If the time subdata is missing, timelist is never assigned and keeps its value from
			// the new PlayItem. With two entries in the reply, timelist holds two models in reply
			// order.
			if (list != null) {
				
				result.timelist = new ArrayList<PayMoneyModel>();
				for (BaseItem item2 : list) {
					PayMoneyModel model = new PayMoneyModel();
					model.id = item2.getString("id");
					model.weid = item2.getString("weid");
					model.title = item2.getString("title");
					model.real_pay = item2.getString("real_pay");
					model.type = item2.getString("type");
					model.phone_fee = item2.getString("phone_fee");
					model.day_long = item2.getString("day_long");
					model.displayorder = item2.getString("displayorder");
					model.status = item2.getString("status");
					model.thumb = item2.getString("thumb");
					result.timelist.add(model);
				}
				
			}
			// The month group is mapped the same way into monthlist, field for field, so a new
			// option field has to be added to both loops.
			List<BaseItem> list2 = requestItem
					.getItems("data|list|month|subdata");
			if (list2!=null) {
				result.monthlist = new ArrayList<PayMoneyModel>();
				for (BaseItem item2 : list2) {
					PayMoneyModel model = new PayMoneyModel();
					model.id = item2.getString("id");
					model.weid = item2.getString("weid");
					model.title = item2.getString("title");
					model.real_pay = item2.getString("real_pay");
					model.type = item2.getString("type");
					model.phone_fee = item2.getString("phone_fee");
					model.day_long = item2.getString("day_long");
					model.displayorder = item2.getString("displayorder");
					model.status = item2.getString("status");
					model.thumb = item2.getString("thumb");
					result.monthlist.add(model);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		// The act value picks the pay option listing on the shared endpoint.
		return "?act=discount_pay&";
	}

}
