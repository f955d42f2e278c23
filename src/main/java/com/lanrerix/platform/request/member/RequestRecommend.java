package com.lanrerix.platform.request.member;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.request.member.data.RecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐：分享链接、三代会员及充值统计、广告
 */
public class RequestRecommend extends BaseRequest<RecommendItem> {

	public RequestRecommend(IReturnCallback<RecommendItem> callBackx) {
		super(callBackx);
	}

	@Override
	protected RecommendItem getResultObj() {
		return new RecommendItem();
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
	protected void parseData(RecommendItem result, IResponseItem response) {
		Object responseObj = response.getResultData();
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) responseObj;
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.thumb = resultItem.getString("data|thumb");
			result.title = resultItem.getString("data|title");
			result.url = resultItem.getString("data|url");
			result.info = resultItem.getString("data|info");
			result.desc = resultItem.getString("data|desc");
			result.membercount1 = resultItem.getString("data|membercount1");
			result.membercount2 = resultItem.getString("data|membercount2");
			result.membercount3 = resultItem.getString("data|membercount3");
			result.rechargecount1 = resultItem.getString("data|rechargecount1");
			result.rechargecount2 = resultItem.getString("data|rechargecount2");
			result.rechargecount3 = resultItem.getString("data|rechargecount3");
			List<BaseItem> adsList = resultItem.getItems("data|ads");
			if (adsList != null) {
				result.adList = new ArrayList<AdModel>();
				for (BaseItem data : adsList) {
					AdModel ad = new AdModel();
					ad.id = data.getString("id");
					ad.title = data.getString("title");
					ad.url = data.getString("url");
					ad.thumb = data.getString("thumb");
					ad.imgurl = data.getString("thumb");
					ad.opentype = data.getInt("open_type");
					result.adList.add(ad);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=recommend&";
	}
}
