/*
 * Loads the home data in one GET to webapi.php with act=get_wechats and fills a ShopHomeItem from
 * the JSON reply. buildParams sends a fixed weid of 19 plus a shop type, an address and
 * coordinates. Those four values are held in static fields that every instance shares, so they
 * must be set before the request is built. parseData copies code, msg and wechatsName, then reads
 * six lists: banners, categories, merchants, recommended merchants, icons and news. Each list is
 * converted only when it is present, and no list depends on another.
 */
package com.lanrerix.platform.request.market.exchange;

import android.util.Log;

import com.lanrerix.client.model.HeadLineModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.model.WechatsListModel;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.exchange.ExchangeCatagory;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;

import java.util.ArrayList;
import java.util.List;

public class RequestJiTuan extends BaseRequest<ShopHomeItem> {

	public RequestJiTuan(IReturnCallback<ShopHomeItem> callBack) {
		super(callBack);
	}
	/**
	 * Static, so a value set for one request stays in place for every later RequestJiTuan until it
	 * is changed; buildParams reads them at the moment it runs.
	 */
	public static String shoptype;
	public static String address;
	public static String longitude;
	public static String latitude;
	@Override
	protected ShopHomeItem getResultObj() {
		return new ShopHomeItem();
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
		// weid is fixed at 19 here, while several other requests in this package read it from
		// config key 'wedid'.
		request.addParam("weid","19");
		request.addParam("shop_type",shoptype );
		request.addParam("address",address);
		request.addParam("lat",latitude);
		request.addParam("lng",longitude);
	}

	@Override
	protected void parseData(ShopHomeItem result, IResponseItem response) {

		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.wechatsName=resultItem.getString("data|wechatsName");
			// adList is always replaced by an empty list and is never filled in this method.
			result.adList=new ArrayList<>();
			//顶部轮播
			List<BaseItem> toplist=resultItem.getItems("data|top");
			// Each section below is parsed only if its list is present. An absent section leaves
			// its result field unassigned, and an empty one yields an empty list.
			if(toplist!=null)
			{result.homeTopList=new ArrayList<HomeTopModel>();
				for (BaseItem b:toplist)
				{HomeTopModel tlist = new HomeTopModel();
					tlist.id=b.getString("id");
					tlist.advname=b.getString("advname");
					tlist.link=b.getString("link");
					tlist.thumb=b.getString("thumb");
					result.homeTopList.add(tlist);
				}
			}
			//首页分类列表
			List<BaseItem> categorylist=resultItem.getItems("data|category");
			if(categorylist!=null)
			{result.homecategoryList=new ArrayList<HomeCategoryModel>();
				for (BaseItem b:categorylist)
				{HomeCategoryModel mlist = new HomeCategoryModel();
					mlist.descriptions=b.getString("descriptions");//店铺描述
					mlist.enabled=b.getString("enabled");
					mlist.id=b.getString("id");//id店铺id
					mlist.name=b.getString("name");//店铺名称
					mlist.isrecommand=b.getString("isrecommand");
					mlist.parentid=b.getString("parentid");
					mlist.shop_type=b.getString("shop_type");
					mlist.enabled=b.getString("enabled");
					mlist.thumb=b.getString("thumb");
					mlist.weid=b.getString("weid");
					// Each category id is also written to the log under the tag 'tag'.
					Log.i("tag",mlist.id+"==ww");
					result.homecategoryList.add(mlist);
				}
			}
			//商家列表
			List<BaseItem> wechatsList=resultItem.getItems("data|wechatsList");
			// Maps the same merchant fields as RequestJiTuanPage, plus the goods_ fields and
			// businessArea, which that request does not read.
			if(wechatsList!=null)
			{result.wechatsList=new ArrayList<WechatsListModel>();
				for (BaseItem b:wechatsList)
				{WechatsListModel llist = new WechatsListModel();
					llist.belong_to_weid=b.getString("belong_to_weid");
					llist.uid=b.getString("uid");
					llist.name=b.getString("name");
					llist.thumb=b.getString("thumb");//图标
					llist.displayorder=b.getString("displayorder");
					llist.status=b.getString("status");
					llist.city=b.getString("city");
					llist.address=b.getString("address");
					llist.star=b.getString("star");
					llist.consumer_price=b.getString("consumer_price");//人均消费
					llist.is_credit=b.getString("is_credit");
					llist.max_phone_fee=b.getString("max_phone_fee");//积分抵扣
					llist.proportion_money=b.getString("proportion_money");//抵扣多少钱

					llist.is_dikou=b.getString("is_dikou");//是否可抵扣
					llist.is_discount=b.getString("is_discount");//是否有折扣
					llist.distance=b.getString("distance");
					llist.goods_title=b.getString("goods_title");//广告标题
					llist.goods_marketprice=b.getString("goods_marketprice");//广告原价
					llist.goods_productprice=b.getString("goods_productprice");//广告活动价格
					llist.goods_credit=b.getString("goods_credit");//广告抵扣积分
					llist.businessArea=b.getString("businessArea");
					result.wechatsList.add(llist);
				}

			}
			//推荐商家列表
			List<BaseItem> remwechatslist=resultItem.getItems("data|remWechats");
			// Recommended entries keep only belong_to_weid, uid, name, thumb, displayorder and
			// weid.
			if(remwechatslist!=null)
			{result.remwechatslist=new ArrayList<HomeRemwechatsModel>();
				for (BaseItem b:remwechatslist)
				{HomeRemwechatsModel rem = new HomeRemwechatsModel();
					rem.belong_to_weid=b.getString("belong_to_weid");
					rem.uid=b.getString("uid");
					rem.name=b.getString("name");
					rem.thumb=b.getString("thumb");//图标
					rem.displayorder=b.getString("displayorder");
					rem.weid=b.getString("weid");
					result.remwechatslist.add(rem);
				}
			}
			//首页图标列表
			List<BaseItem> exchangecatagorylist=resultItem.getItems("data|findicon");
			// Each icon keeps its link and field strings next to its title and thumb, unchanged
			// from the reply.
			if(exchangecatagorylist!=null)
			{result.excatagorytlist=new ArrayList<ExchangeCatagory>();
				for (BaseItem b:exchangecatagorylist)
				{ExchangeCatagory cata = new ExchangeCatagory();
					cata.id=b.getString("id");
					cata.thumb=b.getString("thumb");//图标
					cata.link=b.getString("link");
					cata.field=b.getString("field");
					cata.title=b.getString("title");
					result.excatagorytlist.add(cata);
				}
			}
			//热点资讯
			List<BaseItem> express=resultItem.getItems("data|express_news");
			if(express!=null)
			{result.headlist=new ArrayList<HeadLineModel>();
				for (BaseItem b:express)
				{
					HeadLineModel hlm = new HeadLineModel();
					hlm.id=b.getString("id");
					hlm.weid=b.getString("weid");
					hlm.sign=b.getString("sign");
					hlm.title=b.getString("title");
					hlm.url=b.getString("url");
					result.headlist.add(hlm);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		// This string picks the action on the shared webapi.php endpoint; buildParams appends it
		// to the base URL.
		return "?act=get_wechats&";
	}

}
