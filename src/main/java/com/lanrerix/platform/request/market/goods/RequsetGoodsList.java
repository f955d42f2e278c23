/*
 * Fetches one page of goods for a category from the market web API and turns the JSON reply into a
 * GoodsListItem. The category id, page and shop type come from static fields that callers set
 * before the request runs. buildParams copies them into the GET query. parseData then fills the
 * fresh object from getResultObj with the code, message, sub-category menu and goods list.
 */
package com.lanrerix.platform.request.market.goods;

import android.util.Log;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.goods.data.GoodsListItem;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;

import java.util.ArrayList;
import java.util.List;

public class RequsetGoodsList extends BaseRequest<GoodsListItem>{
	
	public RequsetGoodsList(IReturnCallback<GoodsListItem> callBackx) {
		super(callBackx);
	}
	/**
	 * These fields are static, so every instance shares them, and buildParams sends whatever was
	 * last written; set all three before each request.
	 */
	public static String shoptype;
	public static String typeid;
	public static String page;
	
	@Override
	protected GoodsListItem getResultObj() {
		return new GoodsListItem();
	}

	@Override
	protected void buildParams() {
		// getTypeURL appends the cate_children action to the base address, ending in '&' so that
		// further query text can follow.
		request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("id", typeid);
		request.addParam("page", page);
		// The token is read from PlatformConfig when the request is built, not at construction, so
		// a token stored in between is still sent.
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("shop_type", shoptype);
		Log.i("tag", typeid+"ww===");
	}

	@Override
	protected void parseData(GoodsListItem result, IResponseItem response) {
		// On a null or non-BaseItem reply nothing is assigned, leaving code at 0 and msg and both
		// lists null.
		if(response.getResultData()!=null && response.getResultData() instanceof BaseItem){
			BaseItem resultItem=(BaseItem) response.getResultData();
			result.code=resultItem.getInt("code");
			result.msg=resultItem.getString("msg");
			// The '|' key reads category from inside data; an absent array leaves menuList null
			// rather than empty, so readers must check for null.
			List<BaseItem> menulist =resultItem.getItems("data|category");
			if (menulist!=null) {
				result.menuList=new ArrayList<FreeExchangeMenu>();
				for (BaseItem item : menulist) {
					FreeExchangeMenu menu =new FreeExchangeMenu();
					menu.id=item.getString("id");
					menu.title=item.getString("name");
					result.menuList.add(menu);
				}
			}
			List<BaseItem> goodslist =resultItem.getItems("data|goods_list");
			if (goodslist!=null) {
				result.goodsList=new ArrayList<ActivityAreaModel>();
				for (BaseItem item : goodslist) {
					ActivityAreaModel glist =new ActivityAreaModel();
					glist.id=item.getString("id");
					glist.weid=item.getString("weid");
					glist.credit=item.getString("credit");
					glist.title=item.getString("title");
					glist.thumb=item.getString("thumb");
					glist.description =item.getString("description");
					glist.marketprice =item.getString("marketprice");
					// The server's productprice goes into privateprice.
					glist.privateprice =item.getString("productprice");
					glist.viewcount =item.getString("viewcount");
					glist.recount=item.getString("recount");
					glist.shop_type=item.getString("shop_type");
					glist.sales=item.getString("sales");
					glist.max_commission=item.getString("max_commission");
					glist.max_phone_fee=item.getString("max_phone_fee");
					glist.dikouMoney=item.getString("dikouMoney");
					glist.total=item.getString("total");
					glist.comment_rank_avg=item.getString("comment_rank_avg");
					result.goodsList.add(glist);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=cate_children&";
	}

}
