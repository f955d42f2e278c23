/*
 * Declares the user-account request methods of the client: login and registration, passwords,
 * recharge and cash, flow, advertisements, membership grades, gold transfers and sharing. getWxApi
 * and getSinaApi are the only methods that return a value, handing out the IWXAPI of the WeChat
 * SDK and the IWeiboShareAPI of the Sina Weibo SDK; every other method is void. Most parameters
 * are Strings, with ints only for page, times, openstyle, opentype, csearchsum and lookmodel.
 */
package com.lanrerix.client.logic.i;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.lanrerix.client.model.UserInfoModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

public interface IUserLogic extends IBaseLogic {

	void requestShoppackage();

	IWXAPI getWxApi();

	IWeiboShareAPI getSinaApi();

	/**
	 * 消息体分享
	 */
	void sharemsg();

	public void login(String mobile, String password);

	public void requestSign();

	public void requestUser();

	public void requestPlateMessage();

	public void requestServiceMessage(String type);

	public void register(String mobile, String account, String password);

	public void findpassword(String mobile);

	public void requestReview();

	public void requestFlow();

	public void recharge(String cardnum, String rechargepwd);

	public void takecash(String account, String bank_name, String bank_num);

	/**
	 * Takes a whole UserInfoModel rather than separate fields.
	 */
	public void UpdateUser(UserInfoModel usermodel);

	public void UploadImage(String imagepath);

	public void changePassword(String oldPassword, String password, String password2);

	public void ChangeShopPsw(String newpsw);

	public void requestPackagepay(String Package, String payway);

	public void sign();

	public void QueryUserInfo();

	/**
	 * page is an int here, unlike the String paging in IMarketLogic.
	 */
	public void RequestGetCallHistory(int page, String sd, String ed);

	public void RequestGetRechargeHistory(int page, String sd, String ed);

	public void RequestTypeList(String shopno);

	public void queryChargeList();

	public void ChongzhisuccessAd(String trade_no);

	/**
	 * Same signature as INewPlatFormLogic.incallad, so one method body satisfies both interfaces.
	 */
	public void incallad(String keyvalue);

	public void Admin(String uid, String ticketnumber);

	public void SendOpinion(String text, int times);

	public void share(int openstyle);

	public void YoNCode();

	void QHSJFunction(String type, String value);

	void LoadBusiness(String type, String istop);

	/**
	 * Four Strings in two pairs, each key followed by its type: registsrialKey with
	 * registsrialKeyType, then activationKey with activationKeyType.
	 */
	public void validate(String registsrialKey, String registsrialKeyType, String activationKey,
			String activationKeyType);

	public void freegold(String tribe);

	/**
	 * 收藏
	 * @param type
	 * @param pageno
	 * @param pagesize
	 */
	void collection(String type, String pageno, String pagesize);

	/**
	 * 获取积分兑换会员
	 */
	void jifenduihuan();

	public void gradeinfo();

	/**
	 * 会员升级
	 * @param uid 邀请人编码＂
	 * @param type 申请级别grade（1：创客，2：派达人，3：派代理）＂
	 */
	public void updategrade(String uid, String type);
	/**
	 * 代理身份验证码
	 */
	public void code(String mobile, String type);

	public void account(String ticketnumber, String keyvalue);
	/**
	 * Eight String parameters in a fixed order, ending with deleteflag; same-typed arguments
	 * swapped by mistake still compile.
	 */
	public void addoreditaccount( String bankid,String backaccount,String bankinfo,String mobile,String isdefault,String uid, String accountid, String deleteflag);

    /**
     * 查询积分等基本信息
     */
    public void memberstatistics();
	/**
	 * 查询余额
	 */
	public void queryBalance();

	public void quickPay(String trade_no, String total_fee, String baseinfo_flag);
	/**
	 * 提现手机号码
	 */
	public void cashcode(String cactel,String withdraw);
	/**
	 * 提现记录
	 */
	public void cashrecord(String record, String index, String page);
	/**
	 * 按手机号请求流量
	 */
	public void requestFlowByPhone(String type, String phone);
	/**
	 *
	 * @param flowcard
	 * @param flowpwd
	 * @param fromaccount
	 */
	void requestFlowCardRecharge(String flowcard, String flowpwd,String fromaccount);
	/**
	 * 流量提货
	 */
	void requestFlowPickup(String phone, String codes);

	void requestFlowPay(String phone, String flow, String payway);

	/**
	 * 查询支付类型
	 */
	void requestPayType(String orderno, String payway);

	/**
	 * 普通代金券查询
	 */
	void requestPalyMoney(String ticketNo);

	void requestHomeGift(String type, String value);

	void requestAddMerchant(String name, String mobile);

	void requestBusineseCategory();

	void requestBePromoter(String applyInfo);

	void requestPromoter(String type, String count);

	void requestUserdataStep1(String realname, String Jclass, String schooolyear, String shortnum, String qq, String wechat);
	/**
	 * openstyle and opentype are ints, while the other five parameters are Strings.
	 */
	void uplodAdvertisement(String adname, String adtel, String adwebtel, String otherurl, String adcode, int openstyle, int opentype);
	void deleteAdvertisement(String shopid, String codeNum, String type);
	/**
	 * Takes both oldImg and img, plus the shopid, codeNum and type that deleteAdvertisement also
	 * uses.
	 */
	void updateAdvertisement(String shopid, String sshopname, String oldImg, String img, String content, int csearchsum, int lookmodel, String codeNum, String type);

	void requestGoldBackConfig(String synmoney);
	void requestGoldTransferfee(String code, String mobile, String nums);
	/**
	 * Takes code, mobile and nums in the order requestGoldTransferfee uses, plus the synmoney that
	 * requestGoldBackConfig takes.
	 */
	void requestGoldSubmit(String code, String mobile, String nums, String synmoney);

}
