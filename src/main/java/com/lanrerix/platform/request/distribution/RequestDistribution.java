/*
 * Requests the distribution commission records under the fixed collection act, passing op, type
 * and sourceid from the caller along with the stored token. parseData copies only code and msg
 * from the reply into DistributionInfoResult. Any record data in the reply is not read here.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;

/**
 * 获取分销佣金记录列表url  分销模块
 * 
 */

public class RequestDistribution  extends BaseRequest<DistributionInfoResult>{

	public RequestDistribution(IReturnCallback<DistributionInfoResult> callBack) {
		super(callBack);
	}

	/**
	 * All three are sent unchanged and unchecked, so the caller must set them before the request
	 * is built.
	 */
	public String op;
	public String type;
	public String sourceid;

	@Override
	protected DistributionInfoResult getResultObj() {
		return new DistributionInfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());

		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", op);
		request.addParam("type", type);
		request.addParam("sourceid", sourceid);
		request.addParam("token", PlatformConfig.getString("token"));

	}

	@Override
	protected void parseData(DistributionInfoResult result, IResponseItem response) {
		Object responseObj = response.getResultData();
		// A reply that is not a BaseItem leaves code and msg unset.
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		// Always produces "?act=collection&", whatever the field values are.
		String url = "?act=collection" + "&";
		return url;
	}

}
