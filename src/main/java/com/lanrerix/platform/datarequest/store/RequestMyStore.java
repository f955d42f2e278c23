/*
 * Fetches the current user's own shop profile with a GET call that carries the stored token and
 * op=display. It fills a StoreinfoResult with the shop's name, image, region, address, owner and
 * identity details.
 */
package com.lanrerix.platform.datarequest.store;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.store.data.StoreinfoResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestMyStore extends BaseRequest<StoreinfoResult> {

	public RequestMyStore(IReturnCallback<StoreinfoResult> cb) {
		super(cb);
	}

	@Override
	protected StoreinfoResult getResultObj() {
		return new StoreinfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.1/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("op", "display");
	}

	@Override
	protected void parseData(StoreinfoResult result, IResponseItem response) {
		// A reply that is not a BaseItem leaves code at 0 and every string null, as
		// StoreinfoResult declares them.
		if(response.getResultData() instanceof BaseItem){
			BaseItem item = (BaseItem) response.getResultData();
				result.code=item.getInt("code");
				result.msg=(item.getString("msg"));
				// Values are read with data|-prefixed keys; the reply's name goes into storename
				// and status into verify, whereas RequestStoreInfo reads storename and verify
				// under their own keys.
				result.storename=(item.getString("data|name"));
				result.thumb=(item.getString("data|thumb"));
				result.regionArea=(item.getString("data|regionArea"));
				result.address=(item.getString("data|address"));
				result.artificial_person=(item.getString("data|artificial_person"));
				result.username=(item.getString("data|username"));
				result.idcardno=(item.getString("data|idcardno"));
				result.verify=(item.getString("data|status"));
		}
	}

	@Override
	protected String getTypeURL() {
		// Selects the my_shop action in the query string that buildParams puts on the endpoint.
		return "?act=my_shop&";
	}
}
