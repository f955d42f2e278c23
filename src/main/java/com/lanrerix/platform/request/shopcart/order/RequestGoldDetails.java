/*
 * Fetches one page of card log entries for the current token and turns each JSON entry into a
 * GoldDetailsModel. Callers set page and type before the request runs. buildParams sends them as
 * page and act_type, together with the fixed submodule, op=cardlog and the stored token. parseData
 * then copies code and msg and builds gdlist from the data array.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.GoldDetailsItem;

import java.util.ArrayList;
import java.util.List;

public class RequestGoldDetails  extends BaseRequest<GoldDetailsItem> {
	/**
	 * Both fields are read only in buildParams, so they must be set before the parameters are
	 * built; type goes out under the name act_type.
	 */
	public String page;
	public  String type;
	public RequestGoldDetails(
			IReturnCallback<GoldDetailsItem> callBack) {
		super(callBack);
	}

	@Override
	protected GoldDetailsItem getResultObj() {
		return new GoldDetailsItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("op", "cardlog");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("page", page);
		request.addParam("act_type", type);
	}

	@Override
	protected void parseData(GoldDetailsItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> list = resultItem.getItems("data");
			// The list is created before the null check, so a reply with no data array still
			// yields an empty gdlist rather than null.
			result.gdlist = new ArrayList<GoldDetailsModel>();
			if (null == list) {
				return;
			}
			// Entries keep the server's order: a data array of three objects gives three models in
			// the same positions, with each field copied as a string.
			for (BaseItem item : list) {
				GoldDetailsModel rb = new GoldDetailsModel();
				
				rb.id = item.getString("id");
				rb.weid = item.getString("weid");
				rb.from_user = item.getString("from_user");
				rb.card_type = item.getString("card_type");
				rb.card_no = item.getString("card_no");
				rb.m_time = item.getString("m_time");
				rb.act_type = item.getString("act_type");
				rb.note = item.getString("note");
				rb.flow_num = item.getString("flow_num");
				rb.top_id = item.getString("top_id");
				rb.fee_type = item.getString("fee_type");
				rb.desc = item.getString("desc");
				rb.income = item.getString("income");
				
				result.gdlist.add(rb);
			}
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=user&";
	}

}
