/*
 * Fetches one page of the user's recharge records with a GET request and turns each returned
 * record into a MyCommentInfo. The caller sets page before buildParams runs. The token comes from
 * PlatformConfig and op is fixed to display. parseData copies code and msg, then maps every entry
 * of the data array onto the result's commentList in the order received.
 */
package com.lanrerix.platform.request.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.mine.data.MyCommentInfo;
import com.lanrerix.platform.request.mine.data.MyCommentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的——充值记录
 * 
 */
public class RequestCashPayList extends BaseRequest<MyCommentResult> {

	public String page;
	public String weid;

	/**
	 * @param callBack
	 *            调用此接口的页面要继承IReturnCallback接口，并且要实现该接口中的所有方法
	 */
	public RequestCashPayList(IReturnCallback<MyCommentResult> callBack) {
		super(callBack);
	}

	/**
	 * 返回类型的对象
	 */
	@Override
	protected MyCommentResult getResultObj() {
		return new MyCommentResult();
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
		request.addParam("token",
				PlatformConfig.getString("token"));
		// This request shares its act with CheckCashPayOrder, and only op differs. It is fixed to
		// display here, where that class sends whatever op its caller set.
		request.addParam("op", "display");
		request.addParam("page", page);

	}

	@Override
	protected void parseData(MyCommentResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			List<BaseItem> items = resultItem.getItems("data");
			// When data is absent, the list built by the MyCommentResult constructor stays in
			// place, so callers get an empty list rather than null.
			if (items != null) {
				result.commentList = new ArrayList<MyCommentInfo>();
				for (BaseItem item : items) {
					MyCommentInfo detail = new MyCommentInfo();
					detail.id = item.getString("id");
					// Server keys are renamed here: from_user becomes name, createtime becomes
					// odr_time, total becomes totalmoney, realpay_money becomes paymoney and
					// ordersn becomes odr_no.
					detail.name = item.getString("from_user");
					detail.odr_time = item.getString("createtime");
					detail.totalmoney = item.getString("total");
					detail.paymoney = item.getString("realpay_money");
					detail.odr_no = item.getString("ordersn");
					detail.is_checked = item.getString("is_checked");
					detail.paytype = item.getString("paytype");
					result.commentList.add(detail);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=discountpay_order&";
	}

}
