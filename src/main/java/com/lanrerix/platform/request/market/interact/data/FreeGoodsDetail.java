/*
 * Plain holder for one exchangeable goods entry. Every value is kept as a String, prices and
 * counts included, so callers must parse numbers themselves.
 */
package com.lanrerix.platform.request.market.interact.data;

public class FreeGoodsDetail {
	public String id;//商品id
	public String thumb;//图片地址
	public String title;//商品名称
	public String description;//商品简单描述
	public String marketprice;//话费商品为充值金额
	public String productprice;//商品现价
	public String credit;//购买所需积分
	public String url;//跳转到html5页面地址
	public String shop_type;
	public String isdiscount;//1：话费折扣
	public String recount;//剩余库存
	public String viewcount;//浏览量
	public String sales;//已兑换
	public String weid;
	public String max_phone_fee;//后台设置话费最大可兑换金额
}
