/*
 * Declares platform request methods for home, settings, user pages, payments and recharge. All of
 * them are void, and those that take arguments take only Strings.
 */
package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

public interface INewPlatFormLogic extends IBaseLogic {

	public void requestSetting();

	public void requestMine();
	
	/**
	 * 首页
	 * @param openWeb
	 */
	public void requestHome(String openWeb);
	
	/**
	 * 广告点击数
	 * @param adId
	 */
	public void incallad(String adId);
	
	/**
	 * 查询订单是否已完成支付
	 * @param orderId
	 * @param typeStr
	 */
	void requestCheckCashPayOrder(String orderId, String typeStr);
	
	/**
	 * 查询支付类型
	 * @param orderNo
	 * @param storeNo
	 */
	void requestPayType(String orderNo, String storeNo);
	
	/**
	 * 普通代金券查询
	 * @param ticketNo
	 */
	void requestPalyMoney(String ticketNo);

	/**
	 * requestPayType, requestPalyMoney, incallad and sharemsg have the same signatures as methods
	 * of IUserLogic, so a class implementing both interfaces supplies one body for each pair.
	 */
	void requestCashPayOrders(String storeNo);
	
	void requestChongZhiOther(String aboutStore, String payMoney, String keyStr);
	
	void requestJuYuangChongZhi(String aboutUser, String payMoney, String pTicketNo, String keyStr);

	void requestMessage();

	void requestCode();

	void requestMember();

	/**
	 * start and end are passed as Strings, in that order.
	 */
	void requestAccomplishments(String start, String end);

	void requestRecommend();

    /**
     * 消息体分享
     */
    void sharemsg();

}
