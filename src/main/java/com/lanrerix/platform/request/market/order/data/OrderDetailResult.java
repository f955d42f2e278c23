package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * <p>
 * Title: OrderDetailResult
 * </p>
 * <p>
 * Description: 订单详情
 * </p>
 * 
 */
public class OrderDetailResult extends CommonResult {

	/**
	 * Order id. Amounts and codes below are all strings, so compare "1" rather than 1.
	 */
	public String id;
	/** 现金消费 */
	public String price;
	/** 实体商品金额 */
	public String goodsprice;
	/** 配送方式 */
	public String dispatch;
	/** 配送费 */
	public String dispatchprice;
	/** 总金额 */
	public String total;
	/**
	 * 0 待付款,1 待发货,2 待收货,3 已接收,4 退货申请;-1 退货,5 待确认收货,6 已接收, 7 待客户确认收货,8等待售后跟进
	 */
	public String status;
	/** 会员账户余额支付状态：0：未支付；1：已支付 */
	public String paytype;
	/** 订单号 */
	public String ordersn;
	/** 创建订单时间 */
	public String createtime;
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
	/** 严格对应状态订单支付时间 (0代表等待支付) (非0代表状态为代发货的时间) */
	public String transid;
	public String goodstype;
	public String from_user;
	/** 1：快递，2:用户自提点名称 */
	public String expresscom;
	public String expresssn;
	public String express;
	public String delay;
	public String top_id;
	/** 商城类型. 目前为1. 属保留项 */
	public String shop_type;
	/** 审核时间 */
	public String confirmtime;
	/** 总的可置换数量 */
	public String exchange_code;
	/** 已置换数量 */
	public String sent_number;
	/** 是否可置换: 0代表不可置换，1代表可置换 */
	public String is_exchange;

	/** 已砍下手机费 */
	public String phone_fee_price;
	/** 易耗品费用 */
	public String agent_phone_fee;
	/** 可以砍下的最大金额 */
	public String max_phone_fee;
	/**
	 * Declared beside the other phone fee fields; no shown parser fills it.
	 */
	public String store_phone_fee;

	/** 地址对象 */
	public OrderAddress address;
	/** 订单商品列表 */
	public ArrayList<MyOrderChildren> goodslist;

	/** 是否退货状态 */
	public String is_order_back;
	/** 成功时为 1 */
	public String code;
	/**
	 * Reply text paired with code, which is the string "1" on success.
	 */
	public String msg;
	public String type;
	/**
	 * Kept as text; the shown code gives no meaning for it.
	 */
	public String grade_code;

	/** 流程Id */
	public String floworderid;
	/** 流程描述 */
	public String flowmsg;
	/**
	 * Extra flow text alongside flowmsg.
	 */
	public String flownote;
	/** 总的佣金 */
	public String totalCommission;
	/** 快递单号 */
	public String flow_num;

	/** 商品比例打款 */
	public String proportion_money;
}
