package com.lanrerix.platform.request.member;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.data.AccomplishmentsItem;
import com.lanrerix.platform.request.member.data.AccomplishmentsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的业绩：推荐的会员列表，分页
 */
public class RequestAccomplishmentss extends BaseRequest<AccomplishmentsItem> {

	/** 推荐人id，空为当前用户 */
	public String id;
	public String page;

	public RequestAccomplishmentss(IReturnCallback<AccomplishmentsItem> callBackx) {
		super(callBackx);
	}

	@Override
	protected AccomplishmentsItem getResultObj() {
		return new AccomplishmentsItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("id", id);
		request.addParam("page", page);
	}

	@Override
	protected void parseData(AccomplishmentsItem result, IResponseItem response) {
		Object responseObj = response.getResultData();
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) responseObj;
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> itemList = resultItem.getItems("data");
			if (itemList != null) {
				result.list = new ArrayList<AccomplishmentsList>();
				for (BaseItem item : itemList) {
					AccomplishmentsList row = new AccomplishmentsList();
					row.id = item.getString("id");
					row.moblie = item.getString("moblie");
					row.membercount = item.getString("membercount");
					row.rechargecount = item.getString("rechargecount");
					row.lastrechargetime = item.getString("lastrechargetime");
					row.expired_time = item.getString("expired_time");
					row.num = result.list.size() + 1;
					result.list.add(row);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=accomplishments&";
	}
}
