package com.lanrerix.platform.request.member;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.request.member.data.MemberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心：等级、话费、推荐人数、分红等
 */
public class RequestMember extends BaseRequest<MemberItem> {

	public RequestMember(IReturnCallback<MemberItem> callBackx) {
		super(callBackx);
	}

	@Override
	protected MemberItem getResultObj() {
		return new MemberItem();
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
	protected void parseData(MemberItem result, IResponseItem response) {
		Object responseObj = response.getResultData();
		if (responseObj instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) responseObj;
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.vip_name = resultItem.getString("data|vip_name");
			result.vip_pic = resultItem.getString("data|vip_pic");
			result.phone_fee = resultItem.getString("data|phone_fee");
			result.exchange_fee = resultItem.getString("data|exchange_fee");
			result.recommended_fee = resultItem.getString("data|recommended_fee");
			result.headimage = resultItem.getString("data|headimage");
			result.currentgrade = resultItem.getString("data|currentgrade");
			result.agentSpecialRight = resultItem.getString("data|agentSpecialRight");
			result.sellerSpecialRight = resultItem.getString("data|sellerSpecialRight");
			result.sex = resultItem.getString("data|sex");
			result.birthday = resultItem.getString("data|birthday");
			result.is_gudong = resultItem.getString("data|is_gudong");
			result.gudong_balance = resultItem.getString("data|gudong_balance");
			result.share_get = resultItem.getString("data|share_get");
			result.weixin = resultItem.getString("data|weixin");
			result.shareurl = resultItem.getString("data|shareurl");
			result.from_user2 = resultItem.getString("data|from_user2");
			result.commissionFirstTitle = resultItem.getString("data|commissionFirstTitle");
			result.commissionFirst = resultItem.getString("data|commissionFirst");
			result.commissionSecondTitle = resultItem.getString("data|commissionSecondTitle");
			result.commissionSecond = resultItem.getString("data|commissionSecond");
			result.commissionThirdTitle = resultItem.getString("data|commissionThirdTitle");
			result.commissionThird = resultItem.getString("data|commissionThird");
			List<BaseItem> itemList = resultItem.getItems("data|gradeList");
			if (itemList != null) {
				result.gradeList = new ArrayList<Gradinfo>();
				for (BaseItem item : itemList) {
					Gradinfo gradinfo = new Gradinfo();
					gradinfo.id = item.getString("id");
					gradinfo.code = item.getString("code");
					gradinfo.name = item.getString("name");
					gradinfo.thumb = item.getString("thumb");
					gradinfo.commission1 = item.getString("commission1");
					gradinfo.commission2 = item.getString("commission2");
					gradinfo.commission3 = item.getString("commission3");
					gradinfo.goldcoin = item.getString("goldcoin");
					gradinfo.invitationcoin = item.getString("invitationcoin");
					gradinfo.flow_num = item.getString("flow_num");
					gradinfo.phone_num = item.getString("phone_num");
					gradinfo.isbecomebusiness = item.getString("isbecomebusiness");
					gradinfo.desc = item.getString("desc");
					gradinfo.every_monty_give_time = item.getString("every_monty_give_time");
					gradinfo.get_phone_fee = item.getString("get_phone_fee");
					gradinfo.need_pay_money = item.getString("need_pay_money");
					gradinfo.goodsThumb = item.getString("goodsThumb");
					gradinfo.goods_id = item.getString("goods_id");
					gradinfo.productprice = item.getString("productprice");
					result.gradeList.add(gradinfo);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=member_center&";
	}
}
