/*
 * Requests a merchant list with act=wechats_child for the given id, page and coordinates, plus the
 * current city taken from config. It parses the JSON reply into a MerchantListItem. id, lat and
 * lng must be set before buildParams reads them, and page starts at "1". parseData first builds
 * menuList from 'data|children', storing each child's name as its title. It then builds
 * merchantitem from 'data|list'. The two parts are independent, so a reply with no merchant list
 * still leaves the menu filled.
 */
package com.lanrerix.platform.request.market.exchange;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.MerchantData;
import com.lanrerix.platform.request.market.exchange.data.MerchantListItem;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.platform.utils.Base64_change;

import java.util.ArrayList;
import java.util.List;

public class RequestMerchantList extends BaseRequest<MerchantListItem> {

	
	public  RequestMerchantList(IReturnCallback<MerchantListItem> callBack) {
		super(callBack);
	}
	/**
	 * Defaults to "1", so a request sent without setting page asks for page=1.
	 */
	public String page="1";
	public String id;
	public String lat;
	public String lng;
	@Override
	protected MerchantListItem getResultObj() {
		return new MerchantListItem();
	}

	@Override
	protected void buildParams() {
		// 设置请求头部
		request.setUrl("http://203.0.113.1/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		// 设置参数
		request.addParam("submodule", "8834woda");
		request.addParam("id", id);
		request.addParam("page", page);
		request.addParam("lat", lat);
		request.addParam("lng", lng);
		// The string from config key 'current_ciyt' is turned into bytes with the default charset,
		// which is UTF-8 on Android, and passed through Base64_change.encode. If getString returns
		// null, getBytes throws a NullPointerException while the params are built.
		request.addParam("address", Base64_change.encode(PlatformConfig.getString("current_ciyt").getBytes()));
	}

	@Override
	protected void parseData(MerchantListItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			// Children are parsed before the merchant list, so the early return below cannot skip
			// them.
			List<BaseItem> menulist = resultItem.getItems("data|children");
			if(menulist != null) {
				result.menuList = new ArrayList<FreeExchangeMenu>();
				for(BaseItem b : menulist) {
					FreeExchangeMenu menu = new FreeExchangeMenu();
					menu.id = b.getString("id");
					menu.title = b.getString("name");
					result.menuList.add(menu);
				}
			}
			List<BaseItem> list = resultItem.getItems("data|list");
			// Without 'data|list', merchantitem stays unassigned, while code, msg and menuList are
			// already set.
			if(list == null) {
				return;
			}
			    result.merchantitem = new ArrayList<MerchantData>();
			    for(BaseItem b : list) {
			    	MerchantData mlist = new MerchantData();
			    	mlist.weid=b.getString("weid");//店铺id
			    	mlist.uid=b.getString("uid");//会员id
			    	mlist.name=b.getString("name");//店铺名字
			    	mlist.thumb=b.getString("thumb");//店铺logo
			    	mlist.displayorder=b.getString("displayorder");
			    	mlist.status=b.getString("status");
			    	mlist.business_category_id=b.getString("business_category_id");//店铺分类
			    	mlist.city=b.getString("city");//城市中文
			    	mlist.address=b.getString("address");
			    	mlist.star=b.getString("star");//星级
			    	mlist.consumer_price=b.getString("consumer_price");//人均价格
			    	mlist.is_credit=b.getString("is_credit");
			    	mlist.max_phone_fee=b.getString("max_phone_fee");//最大积分使用
			    	mlist.proportion_money=b.getString("proportion_money");//积分使用比例
			    	mlist.is_dikou=b.getString("is_dikou");//是否开启使用积分抵扣
			    	mlist.is_discount=b.getString("is_discount");//是否开启现金优惠
			    	mlist.distance=b.getString("distance");
			    	mlist.goods_title=b.getString("goods_title");
			    	mlist.goods_marketprice=b.getString("goods_marketprice");
			    	mlist.goods_productprice=b.getString("goods_productprice");
			    	mlist.goods_credit=b.getString("goods_credit");
			    	mlist.businessArea=b.getString("businessArea");
			    	result.merchantitem.add(mlist);
			    	
			    }

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=wechats_child&";
	}

}
