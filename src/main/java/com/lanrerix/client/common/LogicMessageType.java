/*
 * Holds int codes, grouped by nested interface, that name the outcomes and events a message can
 * carry. Most come as a SUCCESS and ERROR pair for one request. Each group declares a BASE whose
 * top hex digit marks the group, and builds every code as BASE plus an offset, or writes the full
 * hex literal. Every offset shown is below 0x100, so a code's top hex digit always equals that of
 * its group's BASE. All fields are compile-time constants that callers compile in, so changing a
 * value means recompiling every user.
 */
package com.lanrerix.client.common;

/**
 * The class serves only as a namespace: it has no fields or methods of its own. Interfaces nested
 * in a class are implicitly static, so callers write LogicMessageType.UserMessage.LOGIN_SUCCESS
 * and need no instance.
 */
public class LogicMessageType {
	/**
	 * Codes here run from BASE + 1 to BASE + 0x93. Offsets are written in decimal near the top and
	 * in hex further down, so compare the sums rather than the written digits when picking a new
	 * offset. For example, BASE + 11 and BASE + 0xB are the same value, 0x1000000B.
	 */
	public interface UserMessage {

		/**
		 * Interface fields are implicitly public static final even where only static is written.
		 * Every code below is computed from BASE at compile time, so editing it moves the whole
		 * group at once.
		 */
		static int BASE = 0x10000000;

		/**
		 * Offsets start at 1, so no code in this group equals BASE itself. This one is 0x10000001.
		 */
		static int LOGIN_SUCCESS = BASE + 1;

		static int LOGIN_SUCCESS_FRIST = BASE + 2;

		static int LOGIN_ERROR = BASE + 3;

		static int REGISTER_SUCCESS = BASE + 4;

		static int REGISTER_USER_EXIST = BASE + 5;

		static int REGISTER_ERROR = BASE + 6;

		/**
		 * The offset 11 is decimal, so the sum is 0x1000000B. That places it among the hex offsets
		 * 0x7 to 0x10 declared below, not after them.
		 */
		static int CODE_SUCCESS = BASE + 11;

		static int CODE_ERROR = BASE + 12;

		static int QUERY_BALANCE_SUCCESS = BASE + 11;

		static int QUERY_BALANCE_ERROR = BASE + 12;

		static int RESET_PSW_SUCCESS = BASE + 9;

		static int RESET_PSW_ERROR = BASE + 10;

		/**
		 * 0x7 and 0x8 give 0x10000007 and 0x10000008, which fall numerically between
		 * REGISTER_ERROR (6) and RESET_PSW_SUCCESS (9). Declaration order here does not follow
		 * value order.
		 */
		static int CHANGE_PSW_SUCCESS = BASE + 0x7;

		static int CHANGE_PSW_ERROR = BASE + 0x8;

		static int CHONGZHI_SUCCESS = BASE + 0xD;

		static int CHONGZHI_ERROR = BASE + 0xE;

		static int CHONGZHI_LIST_SUCCESS = BASE + 0xF;

		static int CHONGZHI_LIST_ERROR = BASE + 0x10;

		static int SUBMIT_CALLBACK_SUCCESS = BASE + 0x11;

		static int SUBMIT_CALLBACK_ERROR = BASE + 0x12;

		static int DEL_CALLLOG_SUCCESS = BASE + 0x13;

		static int EXIT_LOGIN = BASE + 0x14;

		// 效验码验证
		static int VERIFICATION_PHONE_SUCCESS = BASE + 0x15;
		static int VERIFICATION_PHONE_ERROE = BASE + 0x16;

		// 验证码获取验证
		static int SMS_VERIFICATION_SUCCESS = BASE + 0x17;
		static int SMS_VERIFICATION_ERROR = BASE + 0x18;
		/**
		 * A lone code with no ERROR partner: 0x19 gives 0x10000019, right after the SMS pair at
		 * 0x17 and 0x18.
		 */
		static int NEED_SMS_VERIFICATION = BASE + 0x19;

		// 账户信息
		static int QUERYINFO_SUCCESS = BASE + 0x1A;
		static int QUERYINFO_ERROR = BASE + 0x1B;

		// 账户更新
		static int UPDATE_SUCCESS = BASE + 0x1C;
		static int UPDATE_ERROR = BASE + 0x1D;

		//图片更新
		static int UPDATE_IMAGE_SUCCESS = BASE + 0x1E;
		static int UPDATE_IMAGE_ERROR = BASE + 0x1F;

		// ////////////////////////市场//////////////////////////////////
		// 商家密码找回
		static int FINDPSW_SUCCESS = BASE + 0x1F;
		static int FINDPSW_ERROR = BASE + 0x20;
		// 商家密码修改
		static int CHANGE_SHOP_PSW_SUCCESS = BASE + 0x21;
		static int CHANGE_SHOP_PSW_ERROR = BASE + 0x22;

		// 商家广告
		static int UPLOAD_AD_SUCCESS = BASE + 0x31;
		static int UPLOAD_AD_ERROR = BASE + 0x32;

		static int UPDATE_AD_SUCCESS = BASE + 0x33;
		static int UPDATE_AD_ERROR = BASE + 0x34;
		//删除广告
		static int DELETE_AD_SUCCESS = BASE + 0x35;
		static int DELETE_AD_ERROR = BASE + 0x36;

		// 签到
		static int SIGN_IN_SUCCESS = BASE + 0x37;
		static int SIGN_IN_ERROR = BASE + 0x38;

		// 用户分享语音邀请
		static int USER_SHARE_SUCCESS = BASE + 0x39;
		static int USER_SHARE_ERROR = BASE + 0x3A;
		
		// 分享微信
		static int WEIXIN_SHARE_SUCCESS = BASE + 0x3B;
	    // 发送意见反馈
		static int SENDOPINION_SUCCESS = BASE + 0x2F;
		static int SENDOPINION_ERROR = BASE + 0x30;
		// 充值广告
		static int CHONGZHI_REQUESTAD_SUCCESS = BASE + 0x29;
		static int CHONGZHI_REQUESTAD_ERROR = BASE + 0x2A;
		static int REQUEST_TYPELIST_SUCCESS = BASE + 0x25;
		static int REQUEST_TYPELIST_ERROR = BASE + 0x26;
		// 管理登陆
		static int ADMIN_LOGIN_SUCCESS = BASE + 0x23;
		static int ADMIN_LOGIN_ERROR = BASE + 0x24;
		/**
		 * From here the pairs step downward by two per pair: 0x4E, 0x4C, 0x4A and 0x48, then 0x46,
		 * 0x44 and 0x42 below. The last line of the block therefore holds the lowest offset, not
		 * the highest.
		 */
		static int REQUEST_LINE_SUCCESS = BASE + 0x4E;
		static int REQUEST_LINE_ERROR = BASE + 0x4F;
		static int REQUEST_SHARE_SUCCESS = BASE + 0x4C;
		static int REQUEST_SHARE_ERROR = BASE + 0x4D;
		static int REQUEST_YONCODE_SUCCESS = BASE + 0x4A;
		static int REQUEST_YONCODE_ERROR = BASE + 0x4B;
		static int REQUEST_USER_SUCCESS = BASE + 0x48;
		static int REQUEST_USER_ERROR = BASE + 0x49;
		// 供货商加盟
		static int REQUEST_ADDMERCHANT_SUCCESS = BASE + 0x46;
		static int REQUEST_ADDMERCHANT_ERROR = BASE + 0x47;
		static int QHSJ_SUCCESS = BASE + 0x44;
		static int QHSJ_ERROR = BASE + 0x45;
		static int LOAD_BUSINESS_SUCCESS = BASE + 0x42;
		static int LOAD_BUSINESS_ERROR = BASE + 0x43;
		// 添加或修改账户
		static int REQUEST_ADDOREDITACCOUNT_SUCCESS = BASE + 0x5A;
		static int REQUEST_ADDOREDITACCOUNT_ERROR = BASE + 0x5B;
		// 成员信息
		static int REQUEST_MEMBER_SUCCESS = BASE + 0x58;
		static int REQUEST_MEMBER_ERROR = BASE + 0x59;
		// 账户查询
		static int REQUEST_ACCOUNT_SUCCESS = BASE + 0x5C;
		static int REQUEST_ACCOUNT_ERROR = BASE + 0x5D;
		// 提现
		static int REQUEST_TAKECASH_SUCCESS = BASE + 0x5E;
		static int REQUEST_TAKECASH_ERROR = BASE + 0x5F;
		static int REQUEST_RECORD_SUCCESS = BASE + 0x60;
		static int REQUEST_RECORD_ERROR = BASE + 0x61;
		static int REQUEST_CASHCODE_SUCCESS = BASE + 0x62;
		static int REQUEST_CASHCODE_ERROR = BASE + 0x63;
		// 免金
		static int REQUEST_FREEGOLD_SUCCESS = BASE + 0x64;
		static int REQUEST_FREEGOLD_ERROR = BASE + 0x65;
		static int REQUEST_PLAYMONEY_SUCCESS = BASE + 0x66;
		static int REQUEST_PLAYMONEY_ERROR = BASE + 0x67;
		// 获取充值方式
		static int REQUEST_PAYTYPE_SUCCESS = BASE + 0x68;
		static int REQUEST_PAYTYPE_ERROR = BASE + 0x69;
		static int REQUEST_BCATEGORY_SUCCESS = BASE + 0x6A;
		static int REQUEST_BCATEGORY_ERROR = BASE + 0x6B;
		// 获取评论
		static int REQUEST_REVIEW_SUCCESS = BASE + 0x72;
		static int REQUEST_REVIEW_ERROR = BASE + 0x73;
		static int REQUEST_STEP1_SUCCESS = BASE + 0x6C;
		static int REQUEST_STEP1_ERROR = BASE + 0x6D;
		// 打包
		static int REQUEST_PACKAGE_SUCCESS = BASE + 0x6E;
		static int REQUEST_PACKAGE_ERROR = BASE + 0x6F;
		static int REQUEST_PACKAGEpay_SUCCESS = BASE + 0x70;
		static int REQUEST_PACKAGEpay_ERROR = BASE + 0x71;
		// 流量
		static int REQUEST_FLOW_SUCCESS = BASE + 0x74;
		static int REQUEST_FLOW_ERROR = BASE + 0x75;
		static int REQUEST_FLOWBYPHONE_SUCCESS = BASE + 0x76;
		static int REQUEST_FLOWBYPHONE_ERROR = BASE + 0x77;
		// 得到支持平台信息接口
		static int REQUEST_PLATEMSG_SUCCESS = BASE + 0x7E;
		static int REQUEST_PLATEMSG_ERROR = BASE + 0x7F;
		static int REQUEST_FLOWCARD_SUCCESS = BASE + 0x7C;
		static int REQUEST_FLOWCARD_ERROR = BASE + 0x7D;
		// 提交流量充值接口
		static int REQUEST_FLOWPAY_SUCCESS = BASE + 0x7A;
		static int REQUEST_FLOWPAY_ERROR = BASE + 0x7B;
		// 流量申请提货(点用流量存码)
		static int REQUEST_FLOWPICKUP_SUCCESS = BASE + 0x78;
		static int REQUEST_FLOWPICKUP_ERROR = BASE + 0x79;
		// 获取申请推广基础信息
		static int REQUEST_PROMOTER_SUCCESS = BASE + 0x80;
		static int REQUEST_PROMOTER_ERROR = BASE + 0x81;
		// 申请推广商
		static int REQUEST_BEPROMOTER_SUCCESS = BASE + 0x82;
		/**
		 * Pairs by value with the SUCCESS code above, 0x10000083 after 0x10000082, although its
		 * name stem is spelled differently. A search by stem will not find both.
		 */
		static int REQUEST_BEOMOTER_ERROR = BASE + 0x83;
		static int REQUEST_SHAREPROMOTER_SUCCESS = BASE + 0x84;
		static int REQUEST_SHAREPROMOTER_ERROR = BASE + 0x85;
		static int REQUEST_HOMEGIFT_SUCCESS = BASE + 0x86;
		static int REQUEST_HOMEGIFT_ERROR = BASE + 0x87;
		static int REQUEST_CODENEW_SUCCESS = BASE + 0x88;
		static int REQUEST_CODENEW_ERROR = BASE + 0x89;
		// 获取金币转账手续费
		static int REQUEST_GOLDTRANSFERFEE_SUCCESS = BASE + 0x8A;
		static int REQUEST_GOLDTRANSFERFEE_ERROR = BASE + 0x8B;
		static int REQUEST_GOLDBACKCONFIG_SUCCESS = BASE + 0x8C;
		static int REQUEST_GOLDBACKCONFIG_ERROR = BASE + 0x8D;
		static int REQUEST_SERVICEMSG_SUCCESS = BASE + 0x92;
		static int REQUEST_SERVICEMSG_ERROR = BASE + 0x93;
		// 微信登录
		static int REQUEST_WXLOGIN_SUCCESS = BASE + 0x8E;
		static int REQUEST_WXLOGIN_ERROR = BASE + 0x8F;
		// 微信绑定服务器
		static int REQUEST_WXLOGINOFSERVER_SUCCESS = BASE + 0x90;
		static int REQUEST_WXLOGINOFSERVER_ERROR = BASE + 0x91;

		// 积分兑换
		static int JIFEN_DUIHUAN_SUCCESS = BASE + 0x3C;
		static int JIFEN_DUIHUAN_ERROR = BASE + 0x3D;

		static int QUICK_RC_CZ_SUCCESS = BASE + 0x3E;
		static int QUICK_RC_CZ_ERROR = BASE + 0x3F;
		/**
		 * Two lone codes with no paired partner follow the QUICK_RC_CZ pair, at 0x10000040 and
		 * 0x10000041.
		 */
		static int QUICK_RC_FAIL = BASE + 0x40;
		static int QUICK_CZ_FAIL = BASE + 0x41;

		static int REQUEST_SIGN_SUCCESS = BASE + 0x50;
		static int REQUEST_SIGN_ERROR = BASE + 0x51;

		static int REQUEST_COLLECTIONT_SUCCESS = BASE + 0x52;
		static int REQUEST_COLLECTIONT_ERROR = BASE + 0x53;

		static int REQUEST_GRADE_SUCCESS = BASE + 0x54;
		static int REQUEST_GRADET_ERROR = BASE + 0x55;

		static int REQUEST_UPDATEGRADE_SUCCESS = BASE + 0x56;
		static int REQUEST_UPDATEGRADET_ERROR = BASE + 0x57;

		// 查询通话记录
		int GETCALLLIST_HISTORY_SUCCESS = BASE + 0x2B;
		int GETCALLLIST_HISTORY_ERROR = BASE + 0x2C;
		//查询充值记录
		int GETRECHARGE_HISTORY_SUCCESS = BASE + 0x2D;
		int GETRECHARGE_HISTORY_ERROR = BASE + 0x2E;
	}

	/**
	 * Offsets run 1 through 0x2C with no gaps, and every pair puts SUCCESS on the odd offset and
	 * ERROR on the following even one. The next free pair would therefore be 0x2D and 0x2E.
	 */
	public interface HomeMessage {

		static int BASE = 0x70000000;

		static int REQUEST_HOME_SUCCESS = BASE + 1;
		static int REQUEST_HOME_ERROR = BASE + 2;

		static int REQUEST_MSG_SUCCESS = BASE + 3;
		static int REQUEST_MSG_ERROR = BASE + 4;

		static int REQUEST_CHONGZHIOTHER_SUCCESS = BASE + 5;
		static int REQUEST_CHONGZHIOTHER_ERROR = BASE + 6;

		static int REQUEST_CODE_SUCCESS = BASE + 7;
		static int REQUEST_CODE_ERROR = BASE + 8;

		static int REQUEST_PLAYMONEY_SUCCESS = BASE + 9;
		static int REQUEST_PLAYMONEY_ERROR = BASE + 0xA;

		static int REQUEST_PHONECODE_SUCCESS = BASE + 0xB;
		static int REQUEST_PHONECODE_ERROR = BASE + 0xC;

		static int REQUEST_SHAREMSG_SUCCESS = BASE + 0xD;
		static int REQUEST_SHAREMSG_ERROR = BASE + 0xE;

		static int REQUEST_INCALLAD_SUCCESS = BASE + 0xF;
		static int REQUEST_INCALLAD_ERROR = BASE + 0x10;

		static int REQUEST_LIFE_SUCCESS = BASE + 0x11;
		static int REQUEST_LIFE_ERROR = BASE + 0x12;

		static int REQUEST_MINE_SUCCESS = BASE + 0x13;
		static int REQUEST_MINE_ERROR = BASE + 0x14;

		static int REQUEST_CHONGZHI_SUCCESS = BASE + 0x15;
		static int REQUEST_CHONGZHI_ERROR = BASE + 0x16;

		static int REQUEST_MEMBER_SUCCESS = BASE + 0x17;
		static int REQUEST_MEMBER_ERROR = BASE + 0x18;

		static int REQUEST_RECOMMEND_SUCCESS = BASE + 0x19;
		static int REQUEST_RECOMMEND_ERROR = BASE + 0x1A;

		static int REQUEST_ACCOM_SUCCESS = BASE + 0x1B;
		static int REQUEST_ACCOM_ERROR = BASE + 0x1C;

		static int REQUEST_SETTING_SUCCESS = BASE + 0x1D;
		static int REQUEST_SETTING_ERROR = BASE + 0x1E;

		static int REQUEST_CASHCODE_SUCCESS = BASE + 0x1F;
		static int REQUEST_CASHCODE_ERROR = BASE + 0x20;

		static int REQUEST_PERSONAL_SUCCESS = BASE + 0x21;
		static int REQUEST_PERSONAL_ERROR = BASE + 0x22;

		static int REQUEST_PAYTYPE_SUCCESS = BASE + 0x23;
		static int REQUEST_PAYTYPEL_ERROR = BASE + 0x24;

		static int REQUEST_SHOPDATA_SUCCESS = BASE + 0x25;
		static int REQUEST_SHOPDATA_ERROR = BASE + 0x26;

		static int REQUEST_COMMENTPIC_SUCCESS = BASE + 0x27;
		static int REQUEST_COMMENTPIC_ERROR = BASE + 0x28;
		
		static int REQUEST_CASHPAY_SUCCESS = BASE + 0x29;
		static int REQUEST_CASHPAY_ERROR = BASE + 0x2A;
		
		static int REQUEST_CHECKCASHPAY_SUCCESS = BASE + 0x2B;
		static int REQUEST_CHECKCASHPAY_ERROR = BASE + 0x2C;
	}

	/**
	 * Codes are written in two styles: BASE plus a decimal offset, or a full 0x5000xxxx literal.
	 * Both styles land in one range, so a new literal must be checked against the decimal offsets
	 * too. For example, 0x50000048 equals BASE + 72.
	 */
	public interface MarketMessage {

		static int BASE = 0x50000000;

		/**
		 * Written as a literal, 0x50000038 equals BASE + 56. Its partner on the next line is BASE
		 * + 57, so the two form a normal consecutive pair.
		 */
		static int REQUEST_HOME_ACTIVITYAREA_SUCCESS = 0x50000038;
		static int REQUEST_HOME_ACTIVITYAREA_ERROR = BASE + 57;

		/**
		 * The ERROR code is declared before its SUCCESS code, with values 35 and 34. Only the
		 * values matter to a receiver, not the declaration order.
		 */
		static int REQUEST_HOME_GOODSLSIT_ERROR = BASE + 35;
		static int REQUEST_HOME_GOODSLIST_SUCCESS = BASE + 34;

		static int REQUEST_HOME_GOODSDETAILS_SUCCESS = BASE + 36; // 商品详情
		static int REQUEST_HOME_GOODSDETAILS_ERROR = BASE + 37;

		static int REQUEST_SHOPPINGCART_SUCCESS = BASE + 38;
		static int REQUEST_SHOPPINGCART_ERROR = BASE + 39; // 加入购物车

		static int REQUEST_SHOPPINGCART_ADD_SUCCESS = BASE + 40; // 添加购物车
		static int REQUEST_SHOPPINGCART_ADD_ERROR = BASE + 41;

		static int REQUEST_SHOPPINGCART_UPDATA_SUCCESS = BASE + 42; // 更新购物车
		static int REQUEST_SHOPPINGCART_UPDATA_ERROR = BASE + 43;

		static int REQUEST_SHOPPINGCART_ADDRESS_SUCCESS = BASE + 48; // 收货地址列表
		static int REQUEST_SHOPPINGCART_ADDRESS_ERROR = BASE + 49;

		static int REQUEST_SHOPPINGCART_ADDADDRESS_SUCCESS = BASE + 50; // 添加收货地址
		static int REQUEST_SHOPPINGCART_ADDADDRESS_ERROR = BASE + 51;

		static int REQUEST_SHOPPINGCART_DELETEADDRESS_SUCCESS = BASE + 52; // 删除收货地址
		static int REQUEST_SHOPPINGCART_DELETEADDRESS_ERROR = BASE + 53;

		static int REQUEST_SHOPPINGCART_ORDERSETTLEMENT_SUCCESS = BASE + 54; // 订单结算
		static int REQUEST_SHOPPINGCART_ORDERSETTLEMENT_ERROR = BASE + 55;

		/**
		 * Offsets jump from 55 to 58 here. That is because 56 and 57 are taken by the activity
		 * area pair near the top, not because they are free.
		 */
		static int REQUEST_SHOPPINGCART_SUBMITORDERS_SUCCES = BASE + 58; // 提交订单
		static int REQUEST_SHOPPINGCART_SUBMITORDERS_ERROR = BASE + 59;

		static int REQUEST_SETTING_ORDERDETAILS_SUCCES = BASE + 60;
		static int REQUEST_SETTING_ORDERDETAILS_ERROR = BASE + 61;

		static int REQUEST_SHOPPINGCART_DEFAULTADDRESS_SUCCESS = BASE + 62; // 获取默认地址
		static int REQUEST_SHOPPINGCART_DEFAULTADDRESS_ERROR = BASE + 63;

		static int REQUEST_SETTING_ORDER_SUCCESS = BASE + 70;
		static int REQUEST_SETTING_ORDER_ERROR = BASE + 71;

		static int REQUEST_EXCHANGE_MERCHANT_SUCCESS = BASE + 68;
		static int REQUEST_EXCHANGE_MERCHANT_ERROR = BASE + 69;

		static int REQUEST_EXCHANGE_JITUAN_SUCCESS = BASE + 66; // 集团列表
		static int REQUEST_EXCHANGE_JITUAN_ERROR = BASE + 67;

		static int REQUEST_EXCHANGE_RECOMMENDEN_SUCCESS = BASE + 64;
		static int REQUEST_EXCHANGE_RECOMMENDEN_ERROR = BASE + 65;

		static int REQUEST_SETTING_GOLD_SUCCESS = BASE + 76; // 金币
		static int REQUEST_SETTING_GOLD_ERROR = BASE + 77;

		static int REQUEST_EXCHANGE_SEARCH_SUCCESS = BASE + 78; // 首页搜索
		static int REQUEST_EXCHANGE_SEARCH_ERROR = BASE + 79;

		static int REQUEST_EXCHANGE_SCREENING_SUCCESS = BASE + 80; // 分类
		static int REQUEST_EXCHANGE_SCREENING_ERROR = BASE + 81;

		static int REQUEST_SHOPPINGCART_FREEEXCHANGE_SUCCESS = BASE + 82;
		static int REQUEST_SHOPPINGCART_FREEEXCHANGE_ERROR = BASE + 83;

		static int REQUEST_FREEEXCHANGE_SUCCESS = BASE + 88; // 免金兑换
		static int REQUEST_FREEEXCHANGE_ERROR = BASE + 89;

		static int REQUEST_SHOP_SUCCESS = BASE + 84;
		static int REQUEST_SHOP_ERROR = BASE + 85;

		/**
		 * Offsets 26 and 27 start a run that continues below in hex: 0x1C and 0x1D are 28 and 29,
		 * 0x1E and 0x1F are 30 and 31, and 0x20 and 0x21 are 32 and 33. That run reaches the goods
		 * list pair at 34.
		 */
		static int REQUEST_SHOP_USERINFO_SUCCESS = BASE + 26; // 获取商家信息
		static int REQUEST_SHOP_USERINFO_ERROR = BASE + 27;

		/**
		 * BASE + 44 is 0x5000002C, apart from the goods list's BASE + 34.
		 */
		static int SHOP_TOKEN_EXPIRE = BASE + 44; // 商家登陆过期

		static int REQUEST_SHOP_AD_SUCCESS = BASE + 24;
		static int REQUEST_SHOP_AD_ERROR = BASE + 25; // 获取商家广告信息

		static int REQUEST_SHOP_HOME_SUCCESS = BASE + 22; // 获取商家home信息
		static int REQUEST_SHOP_HOME_ERROR = BASE + 23;

		/**
		 * 0x15 is decimal 21, one below the shop home pair at 22 and 23. This code stands alone,
		 * with no ERROR partner.
		 */
		static int REQUEST_NEED_REG_SHOP = BASE + 0x15; // 需要商家注册

		static int REQUEST_SHOP_LOGIN_SUCCESS = BASE + 0x1C; // 商家登录
		static int REQUEST_SHOP_LOGIN_ERROR = BASE + 0x1D;

		static int REQUEST_SHOP_MY_SUCCESS = BASE + 0x1E; // 获取商家我的信息
		static int REQUEST_SHOP_MY_ERROR = BASE + 0x1F;

		static int REQUEST_SHOP_INTERACTION_SUCCESS = BASE + 0x20; // 获取商家是否互动
		static int REQUEST_SHOP_INTERACTION_ERROR = BASE + 0x21;

		/**
		 * From here the literals 0x50000001 through 0x50000014 equal BASE + 1 through BASE + 20.
		 * They fill the low offsets beneath NEED_REG_SHOP's 21.
		 */
		static int REQUEST_TOPAD_SUCCESS = 0x50000001;
		static int REQUEST_TOPAD_ERROR = 0x50000002;

		static int REQUEST_TOPCLASSIFY_SUCCESS = 0x50000003;
		static int REQUEST_TOPCLASSIFY_ERROR = 0x50000004;

		static int REQUEST_LIKE_SUCCESS = 0x50000005;
		static int REQUEST_LIKE_ERROR = 0x50000006;

		static int REQUEST_PRODUCT_DETAIL_SUCCESS = 0x50000007;
		static int REQUEST_PRODUCT_DETAIL_ERROR = 0x50000008;

		static int REQUEST_PRODUCT_LIST_SUCCESS = 0x50000009;
		static int REQUEST_PRODUCT_LIST_ERROR = 0x5000000A;

		static int REQUEST_LOGIN_MARKET_SUCCESS = 0x5000000B;
		static int REQUEST_LOGIN_MARKET_ERROR = 0x5000000C;

		static int REQUEST_CREATE_ORDER_SUCCESS = 0x5000000D;
		static int REQUEST_CREATE_ORDER_ERROR = 0x5000000E;

		static int REQUEST_REG_SHOP_SUCCESS = 0x5000000F;
		static int REQUEST_REG_SHOP_ERROR = 0x50000010;

		static int REQUEST_GET_MYORDERLIST_SUCCESS = 0x50000011;
		static int REQUEST_GET_MYORDERLIST_ERROR = 0x50000012;

		static int REQUEST_ORDERDEATIL_SUCCESS = 0x50000013;
		static int REQUEST_ORDERDEATIL_ERROR = 0x50000014;

		/**
		 * 0x50000056 and 0x50000057 equal BASE + 86 and BASE + 87. They sit between the shop pair
		 * at 84 and 85 and the free-exchange pair at 88 and 89.
		 */
		static int REQUEST_INTERACTION_SUCCESS = 0x50000056;
		static int REQUEST_INTERACTION_ERROR = 0x50000057;

		static int REQUEST_BUSINESSPROFILE_SUCCESS = 0x5000005a;
		static int REQUEST_BUSINESSPROFILE_ERROR = 0x5000005b;

		static int REQUEST_BUSINESSGOODS_SUCCESS = 0x5000005c;
		static int REQUEST_BUSINESSGOODS_ERROR = 0x5000005d;

		static int REQUEST_EXCHANGE_JITUANPAGE_SUCCESS = 0x5000005e;
		static int REQUEST_EXCHANGE_JITUANPAGE_ERROR = 0x5000005f;

		/**
		 * A lone code: 0xdd is 221, far above the next highest offset in this group, 0x6f (111).
		 */
		static int REQUEST_SHOP_E_HOME_SUCCESS = 0x500000dd;// E空间

		static int REQUEST_ALLCOMMENT_SUCCESS = 0x50000066;

		static int REQUEST_ALLCOMMENT_ERROR = 0x50000067;

		static int REQUEST_SUBCOMMENT_SUCCESS = 0x50000064;
		static int REQUEST_SUBCOMMENT_ERROR = 0x50000065;

		static int REQUEST_RETURNGOODS_SUCCESS = 0x50000062;
		static int REQUEST_RETURNGOODS_ERROR = 0x50000063;

		static int REQUEST_WX_SUCCESS = 0x50000060;
		static int REQUEST_WX_ERROR = 0x50000061;

		/**
		 * 0x48 through 0x4b are offsets 72 to 75. They sit between the order pair at 70 and 71 and
		 * the gold pair at 76 and 77.
		 */
		static int REQUEST_WXPLAY_SUCCESS = 0x50000048;
		static int REQUEST_WXPLAY_ERROR = 0x50000049;

		static int REQUEST_WXPAYSUCCESS_SUCCESS = 0x5000004a;
		static int REQUEST_WXPAYSUCCESS_ERROR = 0x5000004b;

		static int REQUEST_HAPPYSHOPPINGPAY_SUCCESS = 0x5000006a;
		static int REQUEST_HAPPYSHOPPINGPAY_ERROR = 0x5000006b;

		static int REQUEST_QUERYEXPRESS_SUCCESS = 0x50000068;
		static int REQUEST_QUERYEXPRESS_ERROR = 0x50000069;

		static int REQUEST_PAYDISCOUNT_SUCCESS = 0x5000006c;
		static int REQUEST_PAYDISCOUNT_ERROR = 0x5000006d;

		static int REQUEST_SHOPCHARGE_SUCCESS = 0x5000006e;
		static int REQUEST_SHOPCHARGE_ERROR = 0x5000006f;
	}

	/**
	 * BASE exceeds Integer.MAX_VALUE (0x7FFFFFFF), so as a Java int literal it is negative,
	 * -1879048192. Every code in this group is negative too: BASE + 19 is 0x90000013. Any code
	 * here compares less than every code in the other groups.
	 */
	public interface MerchantMessage {

		static int BASE = 0x90000000;

		static int REQUEST_GOODS_SUCCESS = BASE + 19;
		static int REQUEST_GOODS_ERROR = BASE + 20;

		static int REQUEST_GOODSBY_SUCCESS = BASE + 21;
		static int REQUEST_GOODSBY_ERROR = BASE + 22;

		static int REQUEST_GOODSDETAIL_SUCCESS = BASE + 23;
		static int REQUEST_GOODSDETAIL_ERROR = BASE + 24;

		static int REQUEST_GOODSEDITORADD_SUCCESS = BASE + 25;
		static int REQUEST_GOODSEDITORADD_ERROR = BASE + 26;

		static int REQUEST_ORDEROP_SUCCESS = BASE + 27;
		static int REQUEST_ORDEROP_ERROR = BASE + 28;

		static int REQUEST_GETSYSTEMPARAMETER_SUCCESS = BASE + 31;
		static int REQUEST_GETSYSTEMPARAMETER_ERROR = BASE + 32;

		static int REQUEST_SETSYSTEMPARAMETER_SUCCESS = BASE + 29;
		static int REQUEST_SETSYSTEMPARAMETER_ERROR = BASE + 30;

		/**
		 * 0x21 is decimal 33 and 0x22 is decimal 34, apart from the system parameters' 31 and 32.
		 */
		static int REQUEST_MYWALLET_SUCCESS = BASE + 0x21;
		static int REQUEST_MYWALLET_ERROR = BASE + 0x22;

		/**
		 * With the decimal offsets above, the hex offsets here fill 1 through 34 with no gaps.
		 * Each pair puts SUCCESS on the odd offset and ERROR on the even one: the order pair is 1
		 * and 2, person is 0xf and 0x10 (15 and 16), and wallet is 33 and 34. The next free offset
		 * is 35, or 0x23.
		 */
		static int REQUEST_MINE_SUCCESS = BASE + 0x3;
		static int REQUEST_MINE_ERROR = BASE + 0x4;

		static int REQUEST_ORDER_SUCCESS = BASE + 0x1;
		static int REQUEST_ORDER_ERROR = BASE + 0x2;

		static int REQUEST_ORDERCLASS_SUCCESS = BASE + 0x5;
		static int REQUEST_ORDERCLASS_ERROR = BASE + 0x6;

		static int REQUEST_ORDERSEARCH_SUCCESS = BASE + 0x7;
		static int REQUEST_ORDERSEARCH_ERROR = BASE + 0x8;

		static int REQUEST_STORE_SUCCESS = BASE + 0x9;
		static int REQUEST_STORE_ERROR = BASE + 0xa;

		static int REQUEST_MYSTORE_SUCCESS = BASE + 0x11;
		static int REQUEST_MYSTORE_ERROR = BASE + 0x12;

		static int REQUEST_PUSHMSG_SUCCESS = BASE + 0xb;
		static int REQUEST_PUSHMSG_ERROR = BASE + 0xc;

		static int REQUEST_PERSON_SUCCESS = BASE + 0xf;
		static int REQUEST_PERSON_ERROR = BASE + 0x10;

		static int REQUEST_TAKECASH_SUCCESS = BASE + 0xd;
		static int REQUEST_TAKECASH_ERROR = BASE + 0xe;

	}

	/**
	 * Four consecutive codes, 0x40000001 through 0x40000004, forming two SUCCESS and ERROR pairs.
	 */
	public interface SettingMessage {
		static int BASE = 0x40000000;

		static int MESSAGE_SETTING_SUCCESS = BASE + 1;
		static int MESSAGE_SETTING_ERROR = BASE + 2;

		static int REQUEST_AD_SUCCESS = BASE + 3;
		static int REQUEST_AD_ERROR = BASE + 4;
	}

	/**
	 * Offsets 1 through 6 with no gaps. Only 1 and 2 form a SUCCESS and ERROR pair; 3 is a single
	 * event, 4 and 5 form a second pair, and 6 is another single event.
	 */
	public interface MsgMessage {
		static int BASE = 0x60000000;

		static int REQUEST_SUCCESS = BASE + 1;
		static int REQUEST_ERROR = BASE + 2;

		static int MESSAGE_READ = BASE + 3;

		static int READMESSAGE_SUCCESS = BASE + 4;

		static int READMESSAGE_ERROR = BASE + 5;
		
		static int CLEAR_SHOP_DATA = BASE + 6;
	}

	/**
	 * Three single event codes at offsets 1 to 3, none of them paired with an ERROR code.
	 */
	public interface TaskMessage {
		static int BASE = 0x30000000;

		static int VIEWPAGER_SCROLL = BASE + 1;

		static int CALLTIME_COUNT = BASE + 2;

		static int SCAN_RESULT = BASE + 3;
	}

	/**
	 * Offsets run 1 through 11 with no gaps. After the first load pair the codes are mostly single
	 * events, with four call-state codes at 5 through 8. The next free offset is 12.
	 */
	public interface ContactMessage {
		static int BASE = 0x20000000;

		static int LOAD_SUCCESS = BASE + 1;

		static int LOAD_ERROR = BASE + 2;

		/**
		 * 字母表
		 */
		static int LOAD_LETTERMAP = BASE + 3;
		// 加载通话记录成功
		static int LOAD_CALLLOG_SUCCESS = BASE + 4;

		static int CALL_STATE_RINGING = BASE + 5;

		static int CALL_STATE_OFFHOOK = BASE + 6;

		static int CALL_STATE_IDLE = BASE + 7;

		static int CALL_STATE_END = BASE + 8;

		static int CALL_SIP_HUIBO = BASE + 9;
		//联系人加载适配开关
		static int KEYBOARD_AD_LAYOUT=BASE+10;
		//监听数据库的变化
		static int CONTACT_DATA_LENTH = BASE +11;
	}

	/**
	 * Two codes at offsets 1 and 2 of this group's BASE. Unlike the request groups, they are two
	 * separate cases rather than a SUCCESS and ERROR pair.
	 */
	public interface ChargingMsg {
		static int BASE = 0x70000000;
		// 按月收费
		static int MOUTHLY_PAY = BASE + 1;
		//定时收费
		static int TIMER_PAY =BASE+2;
	}
}
