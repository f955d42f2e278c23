package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * Merchant-side requests; results come back asynchronously through the base logic.
 */
public interface IMerchantLogic extends IBaseLogic {

	/**
	 * 我的微店信息
	 */
	public void requestMyStore();

	/**
	 * 微店信息
	 */
	public void requestStore();
	
	/**
	 * 获取系统参数[昨日销售额,app版本信息,钱包余额]
	 */
	public void requestGetSystemParameter();
	
	/**
	 * 提现申请
	 * @param money
	 * @param type
	 * @param account
	 * @param name
	 */
	public void requestTakeCash(String money, String type, String account, String name);
	
	/**
	 * 设置系统参数
	 * @param money
	 * @param train
	 * @param type
	 * @param shopstate
	 */
	public void requestSetSystemParameter(String money, String train, String type, String shopstate);
	
	
	/**
	 * 推送消息（type:msg、app、url、mat）
	 * @param title
	 * @param content
	 * @param type
	 * @param value
	 */
	public void requestPushMsg(String title, String content, String type, String value);
	
	/**
	 * 添加或修改产品
	 * @param id：商品id 若为0为新增
	 * @param name：商品名称
	 * @param images：商品图片
	 * @param fullprice：商品原价
	 * @param oldprice：商品零售价
	 * @param distribution：是否支持配送(1是0否）
	 * @param point：商品积分
	 * @param weight：商品重量
	 * @param logic：是否支持物流
	 * @param describe：商品描述
	 * @param stock：商品库存
	 * @param totalsales：商品总销量，如果商品存在该值将累计
	 * @param dayssales：商品日销量
	 * @param category：商品类别
	 */
	public void EditOrAddGoods(String id, String name, String images, String fullprice, String oldprice,
			String distribution, String point, String weight, String logic, String describe, String stock,
			String totalsales, String dayssales, String category);
	
	/**
	 * 我的订单
	 * @param type：1,出售;2,已买;3全部
	 */
	public void requestOrder(String type);

	/**
	 * 订单类
	 * @param orderid
	 * @param online
	 * @param typenum
	 * @param prices
	 * @param orderno
	 */
	public void requestOrderOp(String orderid, String online, String typenum, String prices, String orderno);
	
	/**
	 * 搜索订单
	 * @param ps
	 * @param title
	 */
	public void requestOrderSearch(String ps, String title);
	/**
	 * 我的钱包
	 */
	public void requestMyWallet();
	/**
	 * 商品列表
	 * @param size
	 * @param page
	 */
	public void requestGoods(String size, String page);
	
	/**
	 * 商品搜索
	 * @param title 			关键词
	 * @param size 			每页的数量
	 * @param page 			当前是第几页
	 * @param categroy:商品类别 全部nil, 购物类1, 服务类2, 爱心类3
	 */
	public void requestGoodsByCondition(String title, String size, String page, String categroy);
	/**
	 * 商品详情
	 * @param id 商品id
	 */
	public void requestGoodsDetail(String id);
	/**
	 * 获取用户信息
	 */
	public void requestMimeInfo();
	
	/**
	 * 微购订单分类
	 * @param state:全部nil, 出售1, 已买2, 已耍3
	 * @param page
	 * @param size
	 */
	public void requestOrderClass(String state, String page, String size);
}
