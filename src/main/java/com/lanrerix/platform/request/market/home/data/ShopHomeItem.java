/*
 * Holds the parsed reply of the shop home request: the status code and message, a set of scalar
 * strings read from the reply's data object, and several lists of models for carousel images,
 * categories, products, recommended chats and special sections. requestShopHome creates an
 * instance, fills it in parseData and hands it to the callback. Each list it parses stays unset
 * when its section is missing from the reply, except adList, which that parser always sets to a
 * new empty list.
 */
package com.lanrerix.platform.request.market.home.data;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.HeadLineModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeSpecialModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.model.WechatsListModel;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.platform.request.exchange.ExchangeCatagory;

import java.util.ArrayList;

/**
 * 商城的首页数据	请求回来的内容
 *
 */
public class ShopHomeItem extends CommonResult {
	/**返回状态**/
	public int code;
	/**状态信息**/
	public String msg;
	/**微聊的名称**/
	public String wechatsName;
	/**是否有最新的版本**/
	public String new_version;
	/**程序下载地址**/
	public String down_address;
	/**安卓的版本信息**/
	public String android;
	/**是否支持在线配资**/
	public String zhuanxianpeizi;
	/**信息公告内容**/
	public String ads;
	
	/**轮播的广告列表**/
	public ArrayList<AdItem> adList;
	
	//购物中心
	//************************************************************************
	public ArrayList<HomeTopModel>homeTopList;//首页及直销轮播图列表	
	public ArrayList<HomeCategoryModel>homecategoryList;//首页及直销图片分类列表		
	/**
	 * Filled from the data|product entries, one model per entry in reply order; requestShopHome
	 * stores the reply's productprice in each model's privateprice field.
	 */
	public ArrayList<ActivityAreaModel>homeproductList;//首页及直销产品列表		
	//************************************************************************
	
	//商店首页
	//*********************************************************
	public String shop_thumb; //商店首页顶部图
	public String shop_name;//商店首页名称
	public String shop_desc;//商店首页简介
	public String shop_gift_type;//商店礼品类型
	public String shop_gift_desc;//商店礼品简介
	public String shop_gift_phone;//商店联系电话
	public String shop_gift_distance;//商店距离
	public ArrayList<SubCommentResult> Commentlist;//商店评论
	/**
	 * Filled from data|special by requestShopHome, one HomeSpecialModel per entry, only when that
	 * section is present.
	 */
	public ArrayList<HomeSpecialModel> specialist;//商店专场推荐
	//*********************************************************
	
	
	public ArrayList<ExchangeCatagory> excatagorytlist;
	public ArrayList<HomeRemwechatsModel> remwechatslist;
	public ArrayList<HeadLineModel>headlist;
	public ArrayList<WechatsListModel>wechatsList;//微聊头部列表
	public ArrayList<ClientInfo> ClientInfolist;//个人信息列表
	
	
	
}
