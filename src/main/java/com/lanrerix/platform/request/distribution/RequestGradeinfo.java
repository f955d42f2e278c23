/*
 * Loads all agent grade definitions for the distribution module, sending only the stored token.
 * parseData copies code and msg, the user's grade code from data|gradecode|code and the myOwnUrl
 * value. It then turns each entry of data|gradeinfo into a Gradinfo, keeping every field as the
 * string the reply gives.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取分销模块的代理等级信息 全部等级  分销模块
 * 
 */

public class RequestGradeinfo  extends BaseRequest<GradeinfoResult>{

	public RequestGradeinfo(IReturnCallback<GradeinfoResult> callBack) {
		super(callBack);
	}

	@Override
	protected GradeinfoResult getResultObj() {
		return new GradeinfoResult();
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
	protected void parseData(GradeinfoResult result, IResponseItem response) {
		Object responseObj = response.getResultData();
		// If the reply is not a BaseItem, the result keeps all its defaults, including the grade
		// list.
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");

			result.gradecode = resultItem.getString("data|gradecode|code");
			result.myOwnUrl = resultItem.getString("data|myOwnUrl");
			
			List<BaseItem> itemList = resultItem.getItems("data|gradeinfo");
			// gradinfoList is assigned only when the reply has a gradeinfo array. Without one, it
			// keeps whatever value GradeinfoResult gives it by default.
			if (itemList != null) {
				result.gradinfoList = new ArrayList<Gradinfo>();
				for (BaseItem item : itemList) {
					Gradinfo gradinfo=new Gradinfo();
					
					// Every value, including commissions, coin counts and prices, is read with
					// getString, so any numeric conversion is left to the caller.
					gradinfo.id=item.getString("id");
					gradinfo.code=item.getString("code");
					gradinfo.name=item.getString("name");
					gradinfo.thumb=item.getString("thumb");
					gradinfo.commission1=item.getString("commission1");
					gradinfo.commission2=item.getString("commission2");
					gradinfo.commission3=item.getString("commission3");
					gradinfo.goldcoin=item.getString("goldcoin");
					gradinfo.invitationcoin=item.getString("invitationcoin");
					gradinfo.flow_num=item.getString("flow_num");
					gradinfo.phone_num=item.getString("phone_num");
					gradinfo.isbecomebusiness=item.getString("isbecomebusiness");
					gradinfo.desc=item.getString("desc");
					gradinfo.every_monty_give_time=item.getString("every_monty_give_time");
					gradinfo.get_phone_fee=item.getString("get_phone_fee");
					gradinfo.need_pay_money=item.getString("need_pay_money");
					gradinfo.goodsThumb=item.getString("goodsThumb");
					gradinfo.goods_id=item.getString("goods_id");
					gradinfo.productprice=item.getString("productprice");
					result.gradinfoList.add(gradinfo);
				}
			}
		}
		}

	@Override
	protected String getTypeURL() {
		// Fixed act value, so this request does not depend on any field.
		String url = "?act=get_gradeinfo_common" + "&";
		return url;
	}

}
