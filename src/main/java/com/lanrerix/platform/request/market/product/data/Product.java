package com.lanrerix.platform.request.market.product.data;

/**
 * <p>
 * Title: Product
 * </p>
 * <p>
 * Description:描述商品详细信息
 * </p>
 * 
 */
public class Product {

	/** 商品ID */
	public String id;
	/** 商品名称 */
	public String name;
	/** 标题 */
	public String title;
	/** 商品简介 */
	public String description;
	/** 品牌名称 */
	public String brandName;
	/** 特别说明 */
	public String comment;
	/** 商品图片 */
	public String largeImageUrl;
	/** 商品图片缩略图 */
	public String thumbImageUrl;
	/** 销售价格 */
	public String salePrivce;
	/** 原价 */
	public String originalPrivce;
	/** VIP价格 */
	public String vipPrice;
	/** 访问量 */
	public int viewCount;
	/** 销量 */
	public int saleCount;
	/** 推荐数 */
	public int recommentCount;
	/** 多个图片地址 */
	public String photos;
	/**
	 * Only the list requests fill this; the detail request leaves it unset.
	 */
	public String htmlDescription;
}
