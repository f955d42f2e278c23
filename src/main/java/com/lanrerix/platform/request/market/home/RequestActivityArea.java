/*
 * Fetches one page of a special goods area from the market web API and maps it into an
 * ActivityAreaItem. Callers set the static weid, shoptype, field and page before running it.
 * buildParams sends them along with the stored token and the encoded city. parseData turns the
 * top-level data array into arealist.
 */
package com.lanrerix.platform.request.market.home;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.home.data.ActivityAreaItem;
import com.lanrerix.platform.utils.Base64_change;

import java.util.ArrayList;
import java.util.List;

public class RequestActivityArea extends BaseRequest<ActivityAreaItem> {

	public RequestActivityArea(IReturnCallback<ActivityAreaItem> callBackx) {
		super(callBackx);
	}
	/**
	 * These fields are shared by all instances; the last values written are what the next
	 * buildParams sends.
	 */
	public static String weid;
	public static String shoptype;
	public static String field;
	public static String page;
	
	@Override
	protected ActivityAreaItem getResultObj() {
		return new ActivityAreaItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("weid", weid);
		request.addParam("shop_type", shoptype);
		request.addParam("field", field);
		request.addParam("page", page);
		request.addParam("token", PlatformConfig.getString("token"));
		// The stored current_ciyt string is turned into bytes with the platform default charset,
		// then passed through Base64_change.encode before being sent as address.
		request.addParam("address", Base64_change.encode(PlatformConfig.getString("current_ciyt").getBytes()));
	}

	@Override
	protected void parseData(ActivityAreaItem result, IResponseItem response) {
		// A null or non-BaseItem reply leaves result untouched: code stays 0, and msg and arealist
		// stay null.
		if(response.getResultData()!=null && response.getResultData() instanceof BaseItem){
			BaseItem resultItem=(BaseItem) response.getResultData();
			result.code=resultItem.getInt("code");
			result.msg=resultItem.getString("msg");
			// Here data itself is the array, unlike the goods list, where items sit under
			// data|goods_list.
			List<BaseItem> listitem =resultItem.getItems("data");
			if (listitem!=null) {
				result.arealist=new ArrayList<ActivityAreaModel>();
				for (BaseItem item : listitem) {
					ActivityAreaModel aam =new ActivityAreaModel();
					aam.id=item.getString("id");
					aam.credit=item.getString("credit");
					aam.title=item.getString("title");
					aam.thumb=item.getString("thumb");
					aam.description =item.getString("description");
					aam.marketprice =item.getString("marketprice");
					aam.privateprice =item.getString("productprice");
					aam.viewcount =item.getString("viewcount");
					aam.recount=item.getString("recount");
					aam.shop_type=item.getString("shop_type");
					// Only this mapping reads isdiscount and isnew, and it does not copy weid from
					// the item.
					aam.isdiscount=item.getString("isdiscount");
					aam.isnew=item.getString("isnew");
					aam.sales=item.getString("sales");
					aam.max_commission=item.getString("max_commission");
					aam.max_phone_fee=item.getString("max_phone_fee");
					aam.dikouMoney=item.getString("dikouMoney");
					aam.comment_rank_avg=item.getString("comment_rank_avg");
					aam.total=item.getString("total");
					result.arealist.add(aam);
					
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=goods_special&";
	}

}
