/*
 * Builds a GET request for a page of exchangeable goods and parses the JSON reply into a
 * FreeExchangeResult. The caller sets the public filter fields, then buildParams copies them into
 * the query together with fixed values and the Base64-encoded current city taken from
 * PlatformConfig. parseData later reads the goods list and the category menu from the reply's data
 * object. The two lists are filled independently, so a reply may yield one without the other.
 */
package com.lanrerix.platform.request.market.interact;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeResult;
import com.lanrerix.platform.request.market.interact.data.FreeGoodsDetail;
import com.lanrerix.platform.utils.Base64_change;

import java.util.ArrayList;
import java.util.List;

/**
 * 优品兑换列表
 *
 */
public class RequestFreeExchange extends BaseRequest<FreeExchangeResult> {

	/**
	 * All filter fields are strings sent exactly as given; buildParams reads them when it runs, so
	 * they must be assigned before the request is built.
	 */
	public String weid;		//商家id
	public String field;		//分类id
	public String page;		//分页
	public String min_price;	//最小价格
	public String max_price;	//最大价格
	public String page_source;	//每页的条数


	public RequestFreeExchange(IReturnCallback<FreeExchangeResult> callBack) {
		super(callBack);
	}

	@Override
	protected FreeExchangeResult getResultObj() {
		return new FreeExchangeResult();
	}


	@Override
	protected String getTypeURL() {
		// Appended directly after the script path in buildParams, so it must start with '?' to
		// open the query string.
		return "?act=goods_special_freedui&";
	}


	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		request.addParam("weid",weid);
		// shop_type is always sent as 1 here, whatever the filter fields hold.
		request.addParam("shop_type","1");
		request.addParam("field",field);
		request.addParam("page",page);
		request.addParam("min_price",min_price);
		request.addParam("max_price",max_price);
		request.addParam("page_source",page_source);
		// 当前城市, base64编码
		request.addParam("address", Base64_change.encode(PlatformConfig.getString("current_ciyt").getBytes()));
	}

	@Override
	protected void parseData(FreeExchangeResult result, IResponseItem responseItem) {
		// When the reply was not parsed into a BaseItem, result is returned with code, msg and
		// both lists left untouched.
		if(!(responseItem.getResultData() instanceof BaseItem)){
            return;
        }
        BaseItem item = (BaseItem) responseItem.getResultData();
        result.code = item.getInt("code");
        result.msg  = item.getString("msg");
        // The pipe-separated key reaches the list array inside the data object; when it is
        // missing, the goods list field keeps whatever value the new result object had.
        List<BaseItem> goodslist = item.getItems("data|list");
        if(goodslist != null){
            result.freegoodsList = new ArrayList<FreeGoodsDetail>();
            for(BaseItem data : goodslist){
            	FreeGoodsDetail list = new FreeGoodsDetail();
                list.id = data.getString("id");
                list.weid = data.getString("weid");
                list.credit = data.getString("credit");
                list.title = data.getString("title");
                list.thumb = data.getString("thumb");
                list.description = data.getString("description");
                list.marketprice = data.getString("marketprice");
                list.productprice = data.getString("productprice");
                list.viewcount = data.getString("viewcount");
                list.recount = data.getString("recount");
                list.shop_type = data.getString("shop_type");
                list.isdiscount = data.getString("isdiscount");
                list.sales = data.getString("sales");
                list.url = data.getString("url");
                list.max_phone_fee = data.getString("max_phone_fee");
                result.freegoodsList.add(list);
            }
        }
        // The menu is parsed from data|fields even when the goods list was absent; each entry
        // yields only its field id and title.
        List<BaseItem> menulist = item.getItems("data|fields");
        if(menulist != null){
            result.menuList = new ArrayList<FreeExchangeMenu>();
            for(BaseItem data : menulist){
            	FreeExchangeMenu menulist2 = new FreeExchangeMenu();
            	menulist2.field = data.getString("field");
            	menulist2.title = data.getString("title");
                result.menuList.add(menulist2);
            }
        }

	}

}
