package com.lanrerix.platform.request.market.order.data;

import java.util.ArrayList;

/**
 * <p>
 * Title: MyOrder
 * </p>
 * <p>
 * Description:描述我的订单列表数据
 * </p>
 * 
 */
public class MyOrder {

	/** 订单id */
	public String id;
	/** 现金消费 */
	public String price;
	/** 实体商品金额 */
	public String goodsprice;
	/** 配送方式 */
	public String dispatch;
	/** 配送费 */
	public String dispatchprice;
	/**
	 * 0 待付款,1 待发货,2 待收货,3 已接收,4 退货申请;-1 退货,5 待确认收货,6 已接收, 7 待客户确认收货,8等待售后跟进
	 */
	public String status;
	/**
	 * Not covered by the status code list above; it is a separate text field.
	 */
	public String statusDesc;
	/** 会员账户余额支付状态：0：未支付；1：已支付 */
	public String paytype;
	/** 订单号 */
	public String ordersn;
	/** 创建订单时间 */
	public String createtime;
	/**
	 * Declared only; none of the shown request parsers assign it.
	 */
	public String username;
	/** 会员id */
	public String weid;
	public String wechatsName;
	/** 商家id */
	public String belong_to_weid;
	/** 订单收件地址Id */
	public String addressid;
	public String mobile;
	public String remark;
	/** 1为快递发货，2为用户自提 */
	public String sendtype;
	/** 严格对应状态订单支付时间 //(0代表等待支付) (非0代表状态为代发货的时间) */
	public String transid;
	public String goodstype;
	public String from_user;
	/** 1：快递，2:用户自提点名称 */
	public String expresscom;
	public String expresssn;
	public String delay;
	public String top_id;
	/** 商城类型：1、微商城；2、美易微商城 */
	public String shop_type;
	/** 审核日期 */
	public String confirmtime;
	/** 快递公司 */
	public String express;
	/**
	 * Kept as text like every other amount, so any arithmetic needs parsing first.
	 */
	public String totalFee;
	/** 是否可置换: 0代表不可置换，1代表可置换 */
	public String is_exchange;
	/** 已置换数量 */
	public String sent_number;
	/** 总的可置换数量, 当为购物消费时读该字段 */
	public String exchange_code;

	/**
	 * Item rows of this order; stays null until a parser assigns a list.
	 */
	public ArrayList<MyOrderChildren> childrenlist;
}
