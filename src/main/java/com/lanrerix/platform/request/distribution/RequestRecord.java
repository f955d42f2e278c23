/*
 * Builds a paged JSON GET request for a list of records and turns the reply's data array into
 * Recordinfo objects on a RecordinfoResult. Callers set page, act and apitype. BaseRequest then
 * calls buildParams, which picks an endpoint and parameters from apitype and appends getTypeURL.
 * Later it calls parseData with the response. Apitype "1" and the default branch both send weid
 * and token from PlatformConfig, and "1" also adds op=log. Apitype "2" uses a different endpoint
 * with op=takecash_log and sends member_token in place of token, with no weid.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.Recordinfo;
import com.lanrerix.platform.request.distribution.data.RecordinfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币收支的列表
 */
public class RequestRecord extends BaseRequest<RecordinfoResult> {
	/**
	 * Sent unchanged as the page parameter in every branch; null is passed through as it is.
	 */
	public String page;
	public String act;
	public String apitype;

	public RequestRecord(IReturnCallback<RecordinfoResult> callBack) {
		super(callBack);
	}

	@Override
	protected RecordinfoResult getResultObj() {
		return new RecordinfoResult();
	}

	@Override
	protected void buildParams() {
		// apitype must be set before buildParams runs, or equals throws a NullPointerException.
		// Any value other than "1" or "2" falls to the last branch.
		if (apitype.equals("1")) {
			// The endpoint already carries the act query parameter from getTypeURL. For example,
			// act "list" adds "?act=list&" here.
			request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("page", page);
			request.addParam("op", "log");
			request.addParam("weid", PlatformConfig.getString("business_weid"));
			request.addParam("token", PlatformConfig.getString("token"));
		} else if (apitype.equals("2")) {
			request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("page", page);
			request.addParam("op", "takecash_log");
			request.addParam("token", PlatformConfig.getString("member_token"));
		} else {
			// The same request as apitype "1" but without the op parameter.
			request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("page", page);
			request.addParam("weid", PlatformConfig.getString("business_weid"));
			request.addParam("token", PlatformConfig.getString("token"));
		}

	}

	@Override
	protected void parseData(RecordinfoResult result, IResponseItem response) {
		// A result that is not a BaseItem leaves the result at its defaults: code 0, msg null and
		// an empty list.
		Object d = response.getResultData();
		if (d instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> recordinfoListitems = resultItem.getItems("data");
			// If data is missing, the empty list that RecordinfoResult starts with is kept.
			// Otherwise it is replaced by a new list with one Recordinfo per entry, in reply
			// order.
			if (recordinfoListitems != null) {
				ArrayList<Recordinfo> recordinfoList = new ArrayList<Recordinfo>();
				for (BaseItem product : recordinfoListitems) {
					Recordinfo recordinfo = new Recordinfo();
					recordinfo.ordertime = product.getString("ordertime");
					// coin is read from the phone_num key, not from a key named coin.
					recordinfo.coin = product.getString("phone_num");
					recordinfo.money = product.getString("money");
					recordinfo.status = product.getString("status");
					recordinfo.id = product.getString("id");
					recordinfo.weid = product.getString("weid");
					recordinfo.createtime = product.getString("createtime");
					recordinfo.top_id = product.getString("top_id");
					recordinfo.note = product.getString("note");
					recordinfo.starttime = product.getString("starttime");
					recordinfo.endtime = product.getString("endtime");
					recordinfo.paytype = product.getString("paytype");
					recordinfo.type = product.getString("type");
					recordinfo.account_id = product.getString("account_id");
					recordinfo.account_desc = product.getString("account_desc");
					recordinfo.take_moneyReal = product.getString("take_moneyReal");
					recordinfo.source_table = product.getString("source_table");
					recordinfo.statusStr = product.getString("statusStr");
					recordinfo.status_str = product.getString("status_str");
					recordinfo.real_take_money = product.getString("real_take_money");
					recordinfoList.add(recordinfo);
				}
				result.recordinfoList = recordinfoList;
			}
		}
	}

	@Override
	protected String getTypeURL() {
		// act is joined without encoding, so a null act yields "?act=null&".
		return "?act=" + act + "&";
	}
}
