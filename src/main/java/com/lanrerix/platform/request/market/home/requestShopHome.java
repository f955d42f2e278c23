/*
 * Loads the market home screen in one GET and spreads the reply across a ShopHomeItem. The reply
 * supplies scalar settings such as version and download fields, the featured gift and shop
 * details, and six lists: senders, top banners, categories, products, recommended shops and
 * specials. Callers set the static weid, shoptype, lng and lat first; buildParams sends only
 * those, with no token or page, unlike the other market requests. parseData reads every value from
 * under data, and each list is created only when its array is present.
 */
package com.lanrerix.platform.request.market.home;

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
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;

import java.util.ArrayList;
import java.util.List;

public class requestShopHome extends BaseRequest<ShopHomeItem>{

	public requestShopHome(IReturnCallback<ShopHomeItem> callBackx) {
		super(callBackx);
	}
	/**
	 * These fields are static and shared by every instance, so a screen must write all four before
	 * each request or values left from the previous one are sent.
	 */
	public static String weid;
	public static String shoptype;
	public static String lng;
	public static String lat;
	
	@Override
	protected ShopHomeItem getResultObj() {
		return new ShopHomeItem();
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
		request.addParam("lng", lng);
		request.addParam("lat", lat);
		
	}

	@Override
	protected void parseData(ShopHomeItem result, IResponseItem response) {
		// Without a BaseItem reply nothing is assigned, so every field, adList included, keeps its
		// initial value.
		if(response.getResultData()!=null && response.getResultData() instanceof BaseItem){
			BaseItem resultItem=(BaseItem) response.getResultData();
			result.code=resultItem.getInt("code");
			result.msg=resultItem.getString("msg");
			result.wechatsName=resultItem.getString("data|wechatsName");
			result.new_version=resultItem.getString("data|new_version");
			result.down_address=resultItem.getString("data|down_address");
			result.android=resultItem.getString("data|android");
			result.zhuanxianpeizi=resultItem.getString("data|zhuanxianpeizi");
			// The gift fields come from data|gift, while phone, distance and the address below
			// come from data|wechats_row, so the shop_ prefix mixes two objects.
			result.shop_thumb=resultItem.getString("data|gift|thumb");
			result.shop_name=resultItem.getString("data|gift|name");
			result.shop_desc=resultItem.getString("data|gift|gift_desc");
			// shop_gift_desc is built from four wechats_row parts joined with no separator:
			// province A, city B, area C and address D give ABCD. It holds that address, not
			// gift_desc.
			result.shop_gift_desc=resultItem.getString("data|wechats_row|provinceName")+resultItem.getString("data|wechats_row|cityName")
					+resultItem.getString("data|wechats_row|areaName")+resultItem.getString("data|wechats_row|address");
			result.shop_gift_type=resultItem.getString("data|gift|gift_type");
			result.shop_gift_phone=resultItem.getString("data|wechats_row|phone");
			result.shop_gift_distance=resultItem.getString("data|wechats_row|distance");
			// ads is kept as the raw string, and adList is always set to a new empty list here;
			// this method never fills it.
			result.ads=resultItem.getString("data|ads");
			result.adList=new ArrayList<>();
			// Each list below follows the same rule: it is created only if its array exists, so a
			// missing array leaves the field null while an empty array gives an empty list.
			List<BaseItem> clientinfolist =resultItem.getItems("data|sender");
			if (clientinfolist!=null) {
				result.ClientInfolist=new ArrayList<ClientInfo>();
				for (BaseItem item : clientinfolist) {
					ClientInfo client =new ClientInfo();
					// Only sender and sender_name are copied into each ClientInfo.
					client.sender=item.getString("sender");
					client.sender_name=item.getString("sender_name");
					result.ClientInfolist.add(client);
				}
			}
			List<BaseItem> toplist =resultItem.getItems("data|top");
			if (toplist!=null) {
				result.homeTopList=new ArrayList<HomeTopModel>();
				for (BaseItem item : toplist) {
					HomeTopModel tlist =new HomeTopModel();
					tlist.id=item.getString("id");
					tlist.advname=item.getString("advname");
					tlist.link=item.getString("link");
					tlist.thumb=item.getString("thumb");
					result.homeTopList.add(tlist);
				}
			}
			// Categories keep parentid and isrecommand as strings, so any tree or filter built
			// from them is left to the caller.
			List<BaseItem> categorylist =resultItem.getItems("data|category");
			if (categorylist!=null) {
				result.homecategoryList=new ArrayList<HomeCategoryModel>();
				for (BaseItem item : categorylist) {
					HomeCategoryModel mlist =new HomeCategoryModel();
					mlist.descriptions=item.getString("descriptions");
					mlist.enabled=item.getString("enabled");
					mlist.id=item.getString("id");
					mlist.name=item.getString("name");
					mlist.title=item.getString("title");
					mlist.isrecommand=item.getString("isrecommand");
					mlist.parentid=item.getString("parentid");
					mlist.shop_type=item.getString("shop_type");
					mlist.enabled=item.getString("enabled");
					mlist.thumb=item.getString("thumb");
					mlist.weid=item.getString("weid");
					mlist.url=item.getString("url");
					// Logs each category id under the tag "tag" as it is read.
					Log.i("tag", mlist.id +"==ww");
					result.homecategoryList.add(mlist);
				}
			}
			List<BaseItem> productlist =resultItem.getItems("data|product");
			if (productlist!=null) {
				result.homeproductList=new ArrayList<ActivityAreaModel>();
				for (BaseItem item : productlist) {
					ActivityAreaModel llist =new ActivityAreaModel();
					llist.id=item.getString("id");
					llist.credit=item.getString("credit");
					llist.title=item.getString("title");
					llist.thumb=item.getString("thumb");
					llist.description =item.getString("description");
					llist.marketprice =item.getString("marketprice");
					// As in the other goods mappings, productprice lands in privateprice.
					llist.privateprice =item.getString("productprice");
					llist.viewcount =item.getString("viewcount");
					llist.recount=item.getString("recount");
					llist.shop_type=item.getString("shop_type");
					llist.sales=item.getString("sales");
					llist.max_commission=item.getString("max_commission");
					llist.max_phone_fee=item.getString("max_phone_fee");
					llist.dikouMoney=item.getString("dikouMoney");
					llist.total=item.getString("total");
					llist.comment_rank_avg=item.getString("comment_rank_avg");
					result.homeproductList.add(llist);
				}
			}
			// remWechats entries carry both belong_to_weid and weid, and these are copied as
			// separate fields.
			List<BaseItem> remwechatslist =resultItem.getItems("data|remWechats");
			if (remwechatslist!=null) {
				result.remwechatslist=new ArrayList<HomeRemwechatsModel>();
				for (BaseItem item : remwechatslist) {
					HomeRemwechatsModel rem =new HomeRemwechatsModel();
					rem.belong_to_weid=item.getString("belong_to_weid");
					rem.uid=item.getString("uid");
					rem.name=item.getString("name");
					rem.thumb=item.getString("thumb");
					rem.displayorder=item.getString("displayorder");
					rem.weid=item.getString("weid");
					result.remwechatslist.add(rem);
				}
			}
			
			// The special array is stored in the field named specialist.
			List<BaseItem> speciallist =resultItem.getItems("data|special");
			if (speciallist!=null) {
				result.specialist=new ArrayList<HomeSpecialModel>();
				for (BaseItem item : speciallist) {
					HomeSpecialModel hsm =new HomeSpecialModel();
					hsm.weid=item.getString("weid");
					hsm.advname=item.getString("advname");
					hsm.thumb=item.getString("thumb");
					hsm.type=item.getString("type");
					hsm.url=item.getString("url");
					hsm.title=item.getString("title");
					result.specialist.add(hsm);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=home&";
	}
}
