/*
 * Fetches the available packages from the package action and builds a list of PackageDetail
 * objects from the data array. The request carries the stored token from PlatformConfig but no
 * weid. parseData fills code, msg and packageList on the result that getResultObj provides.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.PackageDetail;
import com.lanrerix.platform.request.registershop.data.PackageinfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐信息
 */
public class RequestPackageInfo extends BaseRequest<PackageinfoResult> {

	public RequestPackageInfo(IReturnCallback<PackageinfoResult> callBackx) {
		super(callBackx);
	}

	@Override
	protected PackageinfoResult getResultObj() {
		return new PackageinfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The token is read from PlatformConfig each time buildParams runs, so the request sends
		// whatever value is stored at that moment.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(PackageinfoResult result, IResponseItem response) {


		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultData = (BaseItem) response.getResultData();
			result.code = resultData.getInt("code");
			result.msg = resultData.getString("msg");
			// A null data list leaves packageList unassigned here. Otherwise a new list replaces
			// any earlier one and receives one PackageDetail per item, in response order.
			List<BaseItem> goodsItems = resultData.getItems("data");
			if (goodsItems != null) {
				result.packageList = new ArrayList<PackageDetail>();
				for (BaseItem item : goodsItems) {
					PackageDetail packageDetail=new PackageDetail();
					packageDetail.id=item.getString("id");
					packageDetail.thumb=item.getString("thumb");
					// The fee, call count and total values are copied as strings with no numeric
					// parsing, so any formatting or arithmetic is up to the caller.
					packageDetail.phone_fee=item.getString("phone_fee");
					packageDetail.call_times=item.getString("call_times");
					packageDetail.card_total_fee=item.getString("card_total_fee");
					packageDetail.total_fee=item.getString("total_fee");
					packageDetail.desc=item.getString("desc");
					result.packageList.add(packageDetail);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=package&";
	}
}
