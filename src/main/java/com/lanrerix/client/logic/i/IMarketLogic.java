/*
 * Declares the market client's request methods: goods lists and details, cart, orders, addresses,
 * shops, comments, payments and free exchange. Every method returns void, so any response has to
 * reach callers by some route other than a return value. Apart from requestCreateOrder, every
 * parameter is a String, including page numbers, page sizes and quantities.
 */
package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

public interface IMarketLogic extends IBaseLogic {

	public void search(String keyword);
	/**
	 * page and pagesize are Strings; a caller holding ints must convert, e.g. String.valueOf(2)
	 * gives "2".
	 */
	public void requesGoodsList(String istop, String page, String pagesize);
	public void resquesGoodsDetail(String goodid);
	public void resquesShoppingCart(String shopid, String page);
	public void requestLike();
	public void requestInteraction();
	public void requestinteractionnew();
	public void requestAdTop();
	public void requestShopAd();
	public void requestAllClassify();
	public void requestAllComment(String classid, String page, String pagesize);
	public void requestSubComment(String orderid, String goodsid, String level, String content, String images);
	public void requestSubClassify(String classid);
	public void requestClassifyTop();
	public void requestFreeExchangeSearch(String goodsid, String page);
	/**
	 * Takes the same six parameters, in the same order, as requestHappyShopping.
	 */
	public void requestfreeexchange(String istop, String page, String pagesize, String sortby,
			String cate_parentid, String max);
	public void requestSubmitFreeExchangeOrder(String goodsid, String num, String addressid, String remark);
	public void shopLogin();
	public void requestLoginMarket(String username, String password);
	public void requestRegShop(String username, String password, String mobile);
	public void requestShpMy();
	public void requestImmediatelyBuy(String skugroup, String num, String options, String goodsid);
	public void requestAddShoppingCart(String skugroup, String num, String goodsid);
	public void requestUpdataShoppCartNum(String cartid, String total);
	/**
	 * cartids is a String here, while requestCreateOrder takes cartids as a long.
	 */
	public void requestDeleteShopingCart(String cartids);
	public void requestCleanShoppingCart();
	/**
	 * The only method here with numeric parameters: cartids and pickid are longs.
	 */
	public void requestCreateOrder(long cartids, long pickid);
	public void requestOrderSettlement(String type);
	/**
	 * Nine String parameters passed by position; swapping two of them still compiles, so argument
	 * order must match this declaration.
	 */
	public void requestSubmitOrders(String addressid, String dispatchid, String remark, String goodsid,
			String optionid, String total, String cartids, String type, String paytype);
	public void requestDetail(String orderid);
	public void requestGetMyOrderList(String status, String page, String pagesize);
	public void requestOrderDetails(String orderid, String type);
	public void requestReceivedGoods(String orderid, String type);
	public void requestReturnGoods(String orderid, String reason, String content, String images);
	public void requestExpress(String orderid);
	public void requestAddressList();
	public void requestAddOrEditAddress(String id, String realname, String mobile, String province,
			String city, String area, String address);
	public void requestDefaultAdderss(String id);
	public void requestDeleteAddress(String id);
	public void requestHappyShopping(String istop, String page, String pagesize,
			String sortby, String cate_parentid, String max);
	public void requestPriceScreening(String page, String pagesize, String sortby);
	public void requestShop(String id, String ismy);
	public void requestShopHome(String id, String page, String pagesize, String sortby);
	public void requestbusinessGoods(String id, String page);
	public void requestbusinessProfile(String id, String page, String pagesize);
	public void requestRecommendedBusinesses(String codenum);
	public void requestAddMerchant();
	/**
	 * Same parameters as requestfreeexchange without sortby and cate_parentid.
	 */
	public void requestMerchantList(String istop, String page, String pagesize,
			String max);
	public void requestList(String page, String pagesize);
	public void requestJiTuan(String istop, String page, String pagesize, String sortby);
	/**
	 * Adds cate_parentid after the four parameters of requestJiTuan.
	 */
	public void requestJiTuanPage(String istop, String page, String pagesize, String sortby,
			String cate_parentid);
	public void requestActivityArea(String activitys, String sortby, String page,
			String pagesize);
	public void requestGoldDetails(String status, String page);
	public void requestPayDiscounts(String money);
	public void requestWodaShopCharge(String shopid, String money, String paytype, String remark);
	public void requestWX();
	/**
	 * requestWXPlay and requestWXPlayBack both take only an orderid.
	 */
	public void requestWXPlay(String orderid);
	public void requestWXPlayBack(String orderid);

}
