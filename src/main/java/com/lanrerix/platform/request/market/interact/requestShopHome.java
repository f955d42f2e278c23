/*
 * Requests a shop's home page data and maps the JSON reply into a ShopHomeItem. The target shop
 * and shop type come from two static fields, so they are shared by every instance and must be
 * assigned before buildParams runs. A value set for one request stays in place for the next.
 * parseData copies the status, version and notice strings, then builds each list (top images,
 * categories, products, recommended chats, special sections) only when its section exists in the
 * reply.
 */
package com.lanrerix.platform.request.market.interact;

import android.util.Log;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeSpecialModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家的首页的  数据请求
 *
 */
public class requestShopHome extends BaseRequest<ShopHomeItem> {
	/**商家的weid**/
	public static String weid;
	/**商城的类别**/
	public static String shoptype;
	
	
	/**
	 * The constructor only passes the callback up; weid and shoptype are not taken here, so
	 * callers assign the static fields separately.
	 */
	public requestShopHome(IReturnCallback<ShopHomeItem> callBack) {
		super(callBack);
		
	}

	@Override
	protected ShopHomeItem getResultObj() {
		return new ShopHomeItem();
	}



	@Override
	protected String getTypeURL() {
		return "?act=home&";
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		request.addParam("weid",weid);
		// shoptype is sent as given, unlike the other shop requests here, which fix shop_type at
		// 1. For example, if one caller sets shoptype to 2 and a later caller sends without
		// assigning it, the later request still carries 2.
		request.addParam("shop_type",shoptype);
		
	}

	@Override
	protected void parseData(ShopHomeItem result, IResponseItem responseItem) {
		// Without a BaseItem reply, parsing stops before any field, including adList, is assigned.
		if(!(responseItem.getResultData() instanceof BaseItem)){
            return;
        }
		 BaseItem item = (BaseItem) responseItem.getResultData();
		 result.code=item.getInt("code");
		 result.msg=item.getString("msg");
		 result.wechatsName=item.getString("data|wechatsName");
		 result.new_version=item.getString("data|new_version");
		 result.down_address=item.getString("data|down_address");
		 result.android=item.getString("data|android");
		 result.zhuanxianpeizi=item.getString("data|zhuanxianpeizi");
		 result.ads=item.getString("data|ads");
		 // adList is set to a new empty list on every parsed reply, so afterwards it is non-null
		 // even when the other lists stay unset.
		 result.adList = new ArrayList<AdItem>();
		 
		 // Each top entry becomes a HomeTopModel with id, advname, link and thumb, kept in reply
		 // order.
		 List<BaseItem> toplist = item.getItems("data|top");
	        if(toplist != null){
	        	result.homeTopList = new ArrayList<HomeTopModel>();
	            for(BaseItem data : toplist){
	                HomeTopModel tlist = new HomeTopModel();
	                tlist.id = data.getString("id");
	                tlist.advname = data.getString("advname");
	                tlist.link = data.getString("link");
	                tlist.thumb = data.getString("thumb");
	                result.homeTopList.add(tlist);
	            }
	        }
	        // Category entries are copied field by field, with parentid and isrecommand kept as
	        // raw strings rather than numbers or flags.
	        List<BaseItem>categorylist=item.getItems("data|category");
	        if(categorylist!=null){
	        	result.homecategoryList=new ArrayList<HomeCategoryModel>();
	        	for(BaseItem data : categorylist){

	        		HomeCategoryModel mlist = new HomeCategoryModel();
	        		mlist.descriptions = data.getString("descriptions");
	        		mlist.enabled = data.getString("enabled");
	        		mlist.id = data.getString("id");
	        		mlist.name = data.getString("name");
	        		mlist.title = data.getString("title");
	        		mlist.isrecommand = data.getString("isrecommand");
	        		mlist.parentid = data.getString("parentid");
	        		mlist.shop_type = data.getString("shop_type");
	        		mlist.enabled = data.getString("enabled");
	        		mlist.thumb = data.getString("thumb");
	        		mlist.weid = data.getString("weid");
	        		Log.i("tag",mlist.id+"==ww");
	        		result.homecategoryList.add(mlist);
	        	}
	        }
	        // For products, the reply's productprice is stored in privateprice, while marketprice
	        // keeps its own name.
	        List<BaseItem>productlist=item.getItems("data|product");
	        if(productlist!=null){
	        	result.homeproductList=new ArrayList<ActivityAreaModel>();
	        	for(BaseItem data : productlist){
	        		ActivityAreaModel llist = new ActivityAreaModel();
	        		llist.id = data.getString("id");
	        		llist.credit = data.getString("credit");
	        		llist.title = data.getString("title");
	        		llist.thumb = data.getString("thumb");
	        		llist.description = data.getString("description");
	        		llist.marketprice = data.getString("marketprice");
	        		llist.privateprice = data.getString("productprice");
	        		llist.viewcount = data.getString("viewcount");
	        		llist.recount = data.getString("recount");
	        		llist.shop_type = data.getString("shop_type");
	        		llist.sales = data.getString("sales");
	        		result.homeproductList.add(llist);
	        	}
	        	
	        }
	        // Recommended chat entries carry both belong_to_weid and weid, copied as separate
	        // fields.
	        List<BaseItem> remwechatslist = item.getItems("data|remWechats");
	        if(remwechatslist!=null){
	        	result.remwechatslist=new ArrayList<HomeRemwechatsModel>();
	        	for(BaseItem data:remwechatslist){
	        		  HomeRemwechatsModel rem = new HomeRemwechatsModel();
	        		  rem.belong_to_weid = data.getString("belong_to_weid");
	        		  rem.uid = data.getString("uid");
	        		  rem.name = data.getString("name");
	        		  rem.thumb = data.getString("thumb");
	        		  rem.displayorder = data.getString("displayorder");
	        		  rem.weid = data.getString("weid");
	        		  result.remwechatslist.add(rem);
	        	}
	        }
	        
	        // Special sections fill specialist, the list ShopHomeItem groups with the shop page
	        // fields.
	        List<BaseItem> speciallist=item.getItems("data|special");
	        if(speciallist!=null){
	        	result.specialist=new ArrayList<HomeSpecialModel>();
	        	for(BaseItem data:speciallist){
	        		HomeSpecialModel hsm = new HomeSpecialModel();
	        		hsm.weid = data.getString("weid");
	        		hsm.advname = data.getString("advname");
	        		hsm.thumb = data.getString("thumb");
	        		hsm.type = data.getString("type");
	        		hsm.url = data.getString("url");
	        		hsm.title = data.getString("title");
	        		result.specialist.add(hsm);
	        	}
	        }
	        
	        
	        
	        
	}
	
	
}
