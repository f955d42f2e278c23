/*
 * Requests a list of in-call ads from a fixed JSON endpoint using GET, passing the type field as a
 * parameter, and copies the decoded reply into an InCallADItem. The reply's code and msg fill the
 * result, and each element of its data array becomes an InCallADModel with every field kept as a
 * string.
 */
package com.lanrerix.platform.request.ad;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.InCallADItem;
import com.lanrerix.platform.request.ad.data.InCallADModel;

import java.util.ArrayList;
import java.util.List;

public class RequestInCallAD extends BaseRequest<InCallADItem> {
	public String type;

	public RequestInCallAD(IReturnCallback<InCallADItem> callBackx) {
		super(callBackx);
	}

	@Override
	protected InCallADItem getResultObj() {
		return new InCallADItem();
	}

	@Override
	protected void buildParams() {
		// This replaces the services_url-based URL from exec, and the path from getTypeURL already
		// opens a query string that ends in &.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("weid", "19");
		// type is read when exec runs, so it has to be set before exec is called.
		request.addParam("type", type);
	}

	@Override
	protected void parseData(InCallADItem result, IResponseItem response) {
		// Only a BaseItem payload is parsed; any other payload leaves the result unfilled while
		// the event is still SUCCESS.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> list = resultItem.getItems("data");
			// calladlist is created only when the reply has a data list, so a reply without one
			// leaves it as InCallADItem's default.
			if (list != null) {
				result.calladlist = new ArrayList<InCallADModel>();
				for (BaseItem item : list) {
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
