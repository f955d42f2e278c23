package com.lanrerix.platform.request.market.order.data;

/**
 * <p>Title: MyOrderChildren</p>
 * <p>Description:描述我的订单列表子列表数据</p>
 * 
 */
public class MyOrderChildren {

	/**订单子表id*/
	public String id;
	/**订单ID*/
	public String orderid;
	/**关联商品goods表Id*/
	public String goodsid;
	/**商品数量	*/
	public String total;
	/**商品规格ID*/
	public String optionid;
	/**商品规格名称*/
	public String optionname;
	/**用户是否已经评价。0：未评价，1：已评价	*/
	public String iscomment;
	/**
	 * Comment text; iscomment above carries the flag.
	 */
	public String comment;
	/** 该订单子项目退货状态. '0'为正常. '1'为退货申请, '-1'为弃货, '2'为接受申请，'3'为退货已完成*/
	public String is_order_back;
	/**
	 * Text form of is_order_back, kept separately from the code value.
	 */
	public String backStatusStr;
	/** 商城类型. 1代表微商城，2代表美易微商城 */
	public String shop_type;
	public String weid;
	public String createtime;
	
	/** 商品价格 */
	public String price;
	/** 商品标题 */
	public String title;
	/** 商品图片 */
	public String thumb;
}
