/*
 * Fetches the current flow overview with op=display, sending only the token and no phone or
 * package fields. parseData reads the flow amount, phone area, expiry time and title, plus the
 * package list under data|flow_list. It is the only flow request here that fills flow_num,
 * flow_expire_time and flow_title, and it builds FlowDetail entries the same way the phone lookup
 * does.
 */
package com.lanrerix.platform.request.flow;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.flow.data.FlowDetail;
import com.lanrerix.platform.request.flow.data.FlowResult;

import java.util.ArrayList;
import java.util.List;

public class RequestFlowinfo extends BaseRequest<FlowResult> {

	/**
	 * No fields need setting before use; the constructor only passes the callback to BaseRequest.
	 */
	public RequestFlowinfo(IReturnCallback<FlowResult> callBack) {
		super(callBack);
	}

	@Override
	protected FlowResult getResultObj() {
		return new FlowResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("op", "display");
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(FlowResult e, IResponseItem resp) {
		Object obj = resp.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) resp.getResultData();
			e.code = baseItem.getInt("code");
			e.msg = baseItem.getString("msg");
			// All four values are kept as strings, so any number or date format is left to the
			// caller.
			e.flow_num = baseItem.getString("data|flow_num");
			e.phone_area = baseItem.getString("data|phone_area");
			e.flow_expire_time = baseItem.getString("data|flow_expire_time");
			e.flow_title = baseItem.getString("data|flow_title");
			List<BaseItem> listItems = baseItem.getItems("data|flow_list");
			// Without data|flow_list, the list field is left as FlowResult created it.
			if (listItems != null) {
				e.flowList = new ArrayList<FlowDetail>();
				for (BaseItem item : listItems) {
					FlowDetail detail = new FlowDetail();
					detail.id = item.getString("id");
					detail.operators = item.getString("operators");
					detail.my_price = item.getString("my_price");
					detail.packet_flow = item.getString("packet_flow");
					e.flowList.add(detail);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=flow&";
	}
}
