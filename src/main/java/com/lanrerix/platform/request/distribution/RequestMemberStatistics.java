/*
 * Fetches distribution member counts under the fixed my_memberlist act, sending only the stored
 * token. Each element of the reply's data array becomes a MemberNum holding the total count and
 * three vip counts as strings, and code and msg are copied as well.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.MemberNum;
import com.lanrerix.platform.request.distribution.data.MenberStatisticsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取分销会员统计     分销模块
 * 
 */

public class RequestMemberStatistics  extends BaseRequest<MenberStatisticsResult>{

	public RequestMemberStatistics(IReturnCallback<MenberStatisticsResult> callBack) {
		super(callBack);
	}

	@Override
	protected MenberStatisticsResult getResultObj() {
		return new MenberStatisticsResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());

		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));

	}

	@Override
	protected void parseData(MenberStatisticsResult result, IResponseItem response) {
		Object responseObj = response.getResultData();
		// A reply that is not a BaseItem leaves code, msg and the list unset.
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			
			// Here data itself must be an array. A reply with a single statistics object inside
			// that array gives a list of one MemberNum.
			List<BaseItem> itemList = resultItem.getItems("data");
			// If data is not returned as a list, membernumList is not assigned.
			if (itemList != null) {
				result.membernumList = new ArrayList<MemberNum>();
				for (BaseItem item : itemList) {
					MemberNum memberNum = new MemberNum();
					
					memberNum.totalcount=item.getString("totalcount");
					memberNum.vipcount1=item.getString("vipcount1");
					memberNum.vipcount2=item.getString("vipcount2");
					memberNum.vipcount3=item.getString("vipcount3");
					
					result.membernumList.add(memberNum);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		// Always produces "?act=my_memberlist&".
		String url = "?act=my_memberlist" + "&";
		return url;
	}

}
