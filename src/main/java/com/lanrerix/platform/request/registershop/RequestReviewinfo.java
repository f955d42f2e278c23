/*
 * Checks the status of a shop application by calling the apply_wechat action with op set to
 * display. parseData copies code, msg, paymodel and apply_status into a ReviewResult, keeping both
 * status values as raw strings.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.ReviewResult;

/**
 * 开店申请审核状态
 */
public class RequestReviewinfo extends BaseRequest<ReviewResult> {

	public RequestReviewinfo(IReturnCallback<ReviewResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected ReviewResult getResultObj() {
		return new ReviewResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		// op=display is what separates this status query from the pay and apply calls that share
		// the same action.
		request.addParam("op", "display");
		request.addParam("weid", PlatformConfig.getString("wedid"));


	}

	@Override
	protected void parseData(ReviewResult result, IResponseItem response) {


		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultData = (BaseItem) response.getResultData();

			result.code = resultData.getInt("code");
			result.msg = resultData.getString("msg");
			// If the response data is not a BaseItem, neither value is set and the ReviewResult
			// stays as getResultObj created it.
			result.paymodel = resultData.getString("data|paymodel");
			result.apply_status = resultData.getString("data|apply_status");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=apply_wechat&";
	}
}
