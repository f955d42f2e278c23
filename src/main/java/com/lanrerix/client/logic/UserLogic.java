/*
 * Turns each user operation (login and registration, balance and card top-up, advert admin,
 * distribution accounts, flow packages, messages) into a one-shot network request whose outcome
 * comes back later as a logic message. Every method follows one pattern: it builds a request
 * around an IReturnCallback, copies its arguments into the request's public fields, then calls
 * exec(). The callback maps ResponseEvent SUCCESS or ERROR, sometimes refined by a result code, to
 * a message sent through BaseLogic. State shared between methods lives in PlatformConfig keys such
 * as token, user_account and user_image_url, plus two lazily built sharing SDK handles.
 */
package com.lanrerix.client.logic;

import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.UserInfoModel;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.ChongzhiRequestAD;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.platform.request.admin.ADminLogin;
import com.lanrerix.platform.request.admin.DeleteAd;
import com.lanrerix.platform.request.admin.RequestAdminTypeList;
import com.lanrerix.platform.request.admin.UpdateAd;
import com.lanrerix.platform.request.admin.UploadAd;
import com.lanrerix.platform.request.admin.date.AdInfo;
import com.lanrerix.platform.request.admin.date.AdminInfo;
import com.lanrerix.platform.request.balance.ChaYue;
import com.lanrerix.platform.request.balance.Chongzhi;
import com.lanrerix.platform.request.balance.ChongzhiList;
import com.lanrerix.platform.request.balance.RequestPayType;
import com.lanrerix.platform.request.balance.RequestPlayList;
import com.lanrerix.platform.request.balance.data.ChongzhiResult;
import com.lanrerix.platform.request.balance.data.PayTypeItem;
import com.lanrerix.platform.request.balance.data.PaylistResult;
import com.lanrerix.platform.request.balance.data.PlayItem;
import com.lanrerix.platform.request.balance.data.YueResult;
import com.lanrerix.platform.request.distribution.RequestAccountinfo;
import com.lanrerix.platform.request.distribution.RequestAddOrEditAccount;
import com.lanrerix.platform.request.distribution.RequestCash;
import com.lanrerix.platform.request.distribution.RequestDistribution;
import com.lanrerix.platform.request.distribution.RequestGoldBackConfig;
import com.lanrerix.platform.request.distribution.RequestGoldSubmit;
import com.lanrerix.platform.request.distribution.RequestGradeinfo;
import com.lanrerix.platform.request.distribution.RequestMemberStatistics;
import com.lanrerix.platform.request.distribution.RequestRecord;
import com.lanrerix.platform.request.distribution.RequestUpdateGrade;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountResult;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;
import com.lanrerix.platform.request.distribution.data.GoldBackConfig;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.MenberStatisticsResult;
import com.lanrerix.platform.request.distribution.data.RecordinfoResult;
import com.lanrerix.platform.request.exchange.RequestBePromoter;
import com.lanrerix.platform.request.exchange.RequestPromoter;
import com.lanrerix.platform.request.exchange.data.BePromoterResult;
import com.lanrerix.platform.request.exchange.data.PromoterResult;
import com.lanrerix.platform.request.flow.RequestFlowByPHONE;
import com.lanrerix.platform.request.flow.RequestFlowCardRecharge;
import com.lanrerix.platform.request.flow.RequestFlowPay;
import com.lanrerix.platform.request.flow.RequestFlowPickup;
import com.lanrerix.platform.request.flow.RequestFlowinfo;
import com.lanrerix.platform.request.flow.data.FlowPayinfoResult;
import com.lanrerix.platform.request.flow.data.FlowResult;
import com.lanrerix.platform.request.freegold.RequestHomeGift;
import com.lanrerix.platform.request.freegold.RequestSigninfo;
import com.lanrerix.platform.request.freegold.data.HomeGiftResult;
import com.lanrerix.platform.request.freegold.data.SigninfoResult;
import com.lanrerix.platform.request.history.GetCallHistory;
import com.lanrerix.platform.request.history.GetRechargeHistory;
import com.lanrerix.platform.request.history.data.CallHistoryResult;
import com.lanrerix.platform.request.history.data.RechargeHistoryResult;
import com.lanrerix.platform.request.market.user.RequestChangePsw;
import com.lanrerix.platform.request.member.RequestGoldTransferfee;
import com.lanrerix.platform.request.member.data.TransferfeeItem;
import com.lanrerix.platform.request.message.RequestPlateMessage;
import com.lanrerix.platform.request.message.RequestServiceMessage;
import com.lanrerix.platform.request.message.data.MessageResult;
import com.lanrerix.platform.request.registershop.RequestBusinessCategory;
import com.lanrerix.platform.request.registershop.RequestPackageInfo;
import com.lanrerix.platform.request.registershop.RequestPackagePay;
import com.lanrerix.platform.request.registershop.RequestReviewinfo;
import com.lanrerix.platform.request.registershop.RequestUserDataStep1;
import com.lanrerix.platform.request.registershop.data.BCategoryResult;
import com.lanrerix.platform.request.registershop.data.PackagePayResult;
import com.lanrerix.platform.request.registershop.data.PackageinfoResult;
import com.lanrerix.platform.request.registershop.data.ReviewResult;
import com.lanrerix.platform.request.registershop.data.Step1Result;
import com.lanrerix.platform.request.setting.QHSJRequest;
import com.lanrerix.platform.request.setting.RequestAddMerchant;
import com.lanrerix.platform.request.setting.RequestLoadBusiness;
import com.lanrerix.platform.request.setting.data.AddMerchantItem;
import com.lanrerix.platform.request.setting.data.LoadBusinessBean;
import com.lanrerix.platform.request.setting.data.QHSJBean;
import com.lanrerix.platform.request.share.RequestSharemsg;
import com.lanrerix.platform.request.share.data.ShareItem;
import com.lanrerix.platform.request.user.ChangePsw;
import com.lanrerix.platform.request.user.FindPsw;
import com.lanrerix.platform.request.user.JifenRequest;
import com.lanrerix.platform.request.user.QuickCZRequest;
import com.lanrerix.platform.request.user.RequestSign;
import com.lanrerix.platform.request.user.RequestUser;
import com.lanrerix.platform.request.user.RequestYoNCode;
import com.lanrerix.platform.request.user.SignInRequest;
import com.lanrerix.platform.request.user.UpdateUserImageRequest;
import com.lanrerix.platform.request.user.UpdateUserInfo;
import com.lanrerix.platform.request.user.UserCodeNEW;
import com.lanrerix.platform.request.user.UserInfoRequest;
import com.lanrerix.platform.request.user.UserLogin;
import com.lanrerix.platform.request.user.UserOpinion;
import com.lanrerix.platform.request.user.UserRegister;
import com.lanrerix.platform.request.user.UserShareRequest;
import com.lanrerix.platform.request.user.VerificationRequest;
import com.lanrerix.platform.request.user.data.Opinion;
import com.lanrerix.platform.request.user.data.QuickCZInfo;
import com.lanrerix.platform.request.user.data.ReauestUserItem;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.request.user.data.UserImage;
import com.lanrerix.platform.request.user.data.UserInfoResult;
import com.lanrerix.platform.request.user.data.UserPswInfo;
import com.lanrerix.platform.utils.StringUtil;

/**
 * Implements IUserLogic by delegating each operation to its own request class. No per-call state
 * is kept on this object, so calls can be issued back to back and each reports through its own
 * message pair. Only the two sharing SDK fields outlive a single call.
 */
public class UserLogic extends BaseLogic implements IUserLogic {
	/**
	 * WeChat API handle, built on the first getWxApi call and returned unchanged after that.
	 */
	private IWXAPI wxApi;
	/**
	 * Weibo share API handle, built on the first getSinaApi call and returned unchanged after
	 * that.
	 */
	private IWeiboShareAPI mWeiboShareAPI;

	/**
	 * The Context goes to BaseLogic, which exposes it as mcontext; getWxApi and getSinaApi hand
	 * that to the SDK factories.
	 */
	public UserLogic(Context context) {
		super(context);
	}

	// 登录
	@Override
	public void login(String phone, String password) {
		// Nothing is returned to the caller. The outcome arrives on this callback, so callers must
		// listen for LOGIN_SUCCESS or LOGIN_ERROR after calling login.
		UserLogin login = new UserLogin(new IReturnCallback<UserAuthResult>() {

			@Override
			public void onReturn(ResponseEvent event, UserAuthResult result) {
				// Only SUCCESS and ERROR are handled here and in every callback below. Any other
				// event value produces no message at all.
				if (event == ResponseEvent.SUCCESS) {
					// The message goes out before the token is stored below. The result object
					// passed with it carries the same token, so a receiver can read it from there.
					sendMessage(UserMessage.LOGIN_SUCCESS, result);
					// When isNullOrEmpty reports no token, nothing is written, so the previously
					// stored token stays in place rather than being cleared.
					if (!StringUtil.isNullOrEmpty(result.token)) {
						PlatformConfig.setValue(
								"token", result.token);
					}
				} else if (event == ResponseEvent.ERROR) {
					// Unlike most error paths in this class, the result object travels with
					// LOGIN_ERROR instead of an empty message.
					sendMessage(UserMessage.LOGIN_ERROR, result);
				}
			}
		});
		// The phone number is sent as msisdn. All fields must be filled before exec(), which is
		// always the last step in these methods.
		login.msisdn = phone;
		login.password = password;
		login.exec();
	}

	// 注册
	@Override
	public void register(String phone, String password, String code) {
		// Sends the account, password and verification code. A successful reply either completes
		// registration or asks the receiver to run an SMS check first.
		UserRegister register = new UserRegister(
				new IReturnCallback<UserAuthResult>() {

					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult result) {
						// Two conditions must both hold to choose NEED_SMS_VERIFICATION: the
						// server's smsflag equals "1", and ClientConfig.CLIENT_MODE_VERIFICATION
						// is on. For example, smsflag "1" with the mode off gives
						// REGISTER_SUCCESS. Writing "1".equals(...) treats a null smsflag as no
						// verification instead of throwing.
						if (event == ResponseEvent.SUCCESS) {
							// NEED_SMS_VERIFICATION: the server sent a code to check on VerificationActivity
							sendMessage("1".equals(result.smsflag) && ClientConfig.CLIENT_MODE_VERIFICATION ? UserMessage.NEED_SMS_VERIFICATION : UserMessage.REGISTER_SUCCESS,
									result);
							// The token is stored whichever of the two success messages was sent,
							// including the case where SMS verification is still pending.
							if (!StringUtil.isNullOrEmpty(result.token)) {
								PlatformConfig.setValue(
										"token",
										result.token);
							}
						} else if (event == ResponseEvent.ERROR) {
							// The failure result is forwarded with REGISTER_ERROR, as login does,
							// rather than sending an empty message.
							sendMessage(UserMessage.REGISTER_ERROR, result);
						}
					}
				});
		// The phone number travels in the request's account field, not in a phone field.
		register.account = phone;
		register.password = password;
		register.code = code;
		register.exec();
	}

	// 获取验证码
	@Override
	public void code(String phone, String type) {
		// Asks for a verification code for a phone and a caller-chosen type. cashcode sends the
		// same UserCodeNEW request but replies with the CASHCODE messages, so each screen gets
		// only its own reply.
		UserCodeNEW code = new UserCodeNEW(new IReturnCallback<SignItem>() {
			@Override
			public void onReturn(ResponseEvent event, SignItem result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(UserMessage.REQUEST_CODENEW_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					// The error carries no payload; only the success message includes the
					// SignItem.
					sendEmptyMesage(UserMessage.REQUEST_CODENEW_ERROR);
				}
			}
		});
		code.phone = phone;
		code.type = type;
		code.exec();
	}

	// 修改密码
	@Override
	public void changePassword(String phoneNO, String oldpsw, String newpsw) {
		// Unlike ChangeShopPsw, success here depends on the transport event alone. No result code
		// is checked before CHANGE_PSW_SUCCESS is sent.
		ChangePsw change = new ChangePsw(new IReturnCallback<UserAuthResult>() {
			@Override
			public void onReturn(ResponseEvent event, UserAuthResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(UserMessage.CHANGE_PSW_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.CHANGE_PSW_ERROR);
				}
			}
		});
		// The phone number, old password and new password are copied as given. No comparison or
		// format check happens here.
		change.phoneNO = phoneNO;
		change.oldPsw = oldpsw;
		change.newPsw = newpsw;
		change.exec();
	}

	// 查询余额
	@Override
	public void queryBalance() {
		// No fields are set before exec(), so whatever identifies the account is left to ChaYue.
		ChaYue yue = new ChaYue(new IReturnCallback<YueResult>() {
			@Override
			public void onReturn(ResponseEvent event, YueResult result) {
				if (event == ResponseEvent.SUCCESS) {
					// Success and error use raw integer codes instead of UserMessage constants, so
					// a receiver has to match these exact values.
					sendMessage(268435467, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(268435468);
				}
			}
		});
		yue.exec();
	}

	// 列出充值卡类型
	@Override
	public void queryChargeList() {
		// Fetches the list of recharge card types. A SUCCESS event alone is not enough; the
		// result's code must also be 0.
		ChongzhiList list = new ChongzhiList(
				new IReturnCallback<PaylistResult>() {

					@Override
					public void onReturn(ResponseEvent event,
							PaylistResult result) {
						if (event == ResponseEvent.SUCCESS) {
							// For example, a reply that arrives as SUCCESS but has code 1 goes out
							// as CHONGZHI_LIST_ERROR with no payload, the same as a transport
							// failure.
							if (result.code == 0) {
								sendMessage(
										UserMessage.CHONGZHI_LIST_SUCCESS,
										result);
							} else {
								sendEmptyMesage(UserMessage.CHONGZHI_LIST_ERROR);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.CHONGZHI_LIST_ERROR);
						}
					}
				});
		list.exec();
	}

	// 接口充值
	@Override
	public void recharge(String cardNumber, String cardPassword) {
		// Redeems a recharge card. No result code is checked; a SUCCESS event forwards the
		// ChongzhiResult as it came.
		Chongzhi chongzhi = new Chongzhi(
				new IReturnCallback<ChongzhiResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							ChongzhiResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.CHONGZHI_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.CHONGZHI_ERROR);
						}
					}
				});
		// The account comes from the user_account key, which validate writes after a successful
		// phone check. If that never ran, the request sends whatever getString returns for a key
		// that was never set.
		chongzhi.account = PlatformConfig
				.getString("user_account");
		// The card number and password go into ka_no and ka_psw without any check here.
		chongzhi.ka_no = cardNumber;
		chongzhi.ka_psw = cardPassword;
		chongzhi.exec();
	}

	/**
	 * Builds the WeChat handle lazily from the user_weixinkey setting. The key read on the first
	 * call is kept for the life of this instance, so changing that setting later does not affect
	 * the cached handle.
	 */
	@Override
	public IWXAPI getWxApi() {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(mcontext,
					PlatformConfig
							.getString("user_weixinkey"));
		}
		return wxApi;
	}

	/**
	 * 验证
	 * 
	 * @param account
	 * @param password
	 * @param phone
	 * @param validatecode
	 */
	@Override
	public void validate(String account, final String password, final String phone,
			String validatecode) {

		// Confirms the account and phone with the SMS code. Only a reply with code 0 causes the
		// phone, password and account number to be persisted. The callback captures password and
		// phone, which is why they are final.
		final VerificationRequest verificationRequest = new VerificationRequest(
				new IReturnCallback<UserAuthResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult result) {
						if (event == ResponseEvent.SUCCESS) {
							// Code 0 means verified. Any other code sends the result with
							// VERIFICATION_PHONE_ERROE so the receiver can inspect it, while a
							// transport ERROR sends the same message with no payload.
							if (result.code == 0) {
								// These three writes happen before the success message is sent, so
								// the stored values are already in place when it goes out.
								PlatformConfig.setValue("user_phoneno", phone);
								PlatformConfig.setValue("user_password",
										password);
								// The stored user_account comes from the server's result.number,
								// not from the account argument. recharge later sends this value.
								PlatformConfig.setValue("user_account",
										result.number);
								sendEmptyMesage(UserMessage.VERIFICATION_PHONE_SUCCESS);
							} else {
								sendMessage(
										UserMessage.VERIFICATION_PHONE_ERROE,
										result);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.VERIFICATION_PHONE_ERROE);
						}
					}
				});
		verificationRequest.account = account;
		verificationRequest.password = password;
		verificationRequest.mobile = phone;
		// The two card fields are fixed blanks on this path. Only account, password, mobile and
		// validatecode come from the caller.
		verificationRequest.cardnumber = "";
		verificationRequest.cardpassword = "";
		verificationRequest.validatecode = validatecode;

		verificationRequest.exec();

	}

	/**
	 * 用户信息
	 */
	@Override
	public void QueryUserInfo() {
		// Fetches the profile. On success, a head value that is present is cached as
		// user_image_url, the same key UploadImage writes, so whichever reply is handled last
		// decides the stored URL.
		UserInfoRequest userinforesult = new UserInfoRequest(
				new IReturnCallback<UserInfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserInfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.QUERYINFO_SUCCESS, result);
							// Both result and head are null-checked, so a reply with no head
							// leaves the cached URL unchanged.
							if (result != null && result.head != null) {
								PlatformConfig.setValue(
										"user_image_url",
										result.head);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.QUERYINFO_ERROR);
						}
					}
				});
		userinforesult.exec();

	}

	// 修改用户基本信息
	@Override
	public void UpdateUser(UserInfoModel info) {
		// Copies six profile fields from the model one by one. A null info argument throws before
		// any request is sent.
		UpdateUserInfo updateuserinfo = new UpdateUserInfo(
				new IReturnCallback<UserInfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserInfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							// The reply body is not used; only the event decides which empty
							// message goes out.
							sendEmptyMesage(UserMessage.UPDATE_SUCCESS);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.UPDATE_AD_ERROR);
						}
					}
				});
		updateuserinfo.nick = info.getNick();
		updateuserinfo.region = info.getRegion();
		updateuserinfo.birthday = info.getBirthday();
		updateuserinfo.sex = info.getSex();
		updateuserinfo.sing = info.getSing();
		updateuserinfo.head = info.getHead();
		updateuserinfo.exec();
	}

	// 上传头像
	// 图片
	@Override
	public void UploadImage(String path) {
		// Uploads the image found at path. On success the server's file value replaces the cached
		// user_image_url, and the UserImage is forwarded with the success message.
		UpdateUserImageRequest updateImage = new UpdateUserImageRequest(
				new IReturnCallback<UserImage>() {

					@Override
					public void onReturn(ResponseEvent event, UserImage result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.UPDATE_IMAGE_SUCCESS,
									result);
							// If the reply or its file is null, the previously cached image URL is
							// kept.
							if (result != null && result.file != null) {
								PlatformConfig.setValue(
										"user_image_url",
										result.file);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435487);
						}
					}
				});
		updateImage.path = path;
		updateImage.exec();
	}

	@Override
	public void findpassword(String misidn) {
		// Asks the server to recover the password for the given number, sent as msisdn. The reply
		// is forwarded on SUCCESS without a code check.
		FindPsw findpassword = new FindPsw(new IReturnCallback<UserPswInfo>() {
			@Override
			public void onReturn(ResponseEvent event, UserPswInfo result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(268435487, result);

				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.FINDPSW_ERROR);
				}
			}
		});
		findpassword.msisdn = misidn;
		findpassword.exec();
	}

	/**
	 * 串码修改密码
	 * 
	 * @param credentials
	 *            货商串码
	 */
	@Override
	public void ChangeShopPsw(
			final String credentials) {

		// Changes a merchant password using only a credentials string. Success requires both a
		// SUCCESS event and retcode 0, whereas most other methods check a field named code.
		RequestChangePsw changepsw = new RequestChangePsw(
				new IReturnCallback<UserAuthResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult result) {
						if (event == ResponseEvent.SUCCESS) {
							if (result.retcode == 0) {
								sendEmptyMesage(UserMessage.CHANGE_SHOP_PSW_SUCCESS);
							} else {
								// A non-zero retcode still forwards the result so its details can
								// be read, unlike a transport failure, which sends an empty error
								// message.
								sendMessage(
										UserMessage.CHANGE_SHOP_PSW_ERROR,
										result);
							}

						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.CHANGE_SHOP_PSW_ERROR);
						}
					}
				});
		changepsw.credentials = credentials;

		changepsw.exec();
	}

	/**
	 * 后台管理登录
	 */
	@Override
	public void Admin(String account, String password) {
		// Logs in to the advert admin. The admin account and password are not stored here, so
		// uplodAdvertisement and updateAdvertisement take them again as arguments on each call.
		ADminLogin ad = new ADminLogin(new IReturnCallback<AdminInfo>() {
			@Override
			public void onReturn(ResponseEvent event, AdminInfo result) {
				if (event == ResponseEvent.SUCCESS) {
					// A code other than 0 still sends the AdminInfo with ADMIN_LOGIN_ERROR, so the
					// receiver can show what the server returned.
					if (result.code == 0) {
						sendMessage(UserMessage.ADMIN_LOGIN_SUCCESS, result);
					} else {
						sendMessage(UserMessage.ADMIN_LOGIN_ERROR, result);
					}

				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.ADMIN_LOGIN_ERROR);
				}
			}
		});
		ad.account = account;
		ad.password = password;
		ad.exec();
	}

	/**
	 * 广告图片列表
	 * 
	 * @param position
	 */
	@Override
	public void RequestTypeList(String position) {
		// Lists advert images for one position string. The same code 0 rule decides between the
		// two message types.
		RequestAdminTypeList rt = new RequestAdminTypeList(
				new IReturnCallback<AdResult>() {
					@Override
					public void onReturn(ResponseEvent event, AdResult result) {
						if (event == ResponseEvent.SUCCESS) {
							if (result.code == 0) {
								sendMessage(UserMessage.REQUEST_TYPELIST_SUCCESS,
										result);
							} else {
								sendMessage(UserMessage.REQUEST_TYPELIST_ERROR,
										result);
							}

						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_TYPELIST_ERROR);
						}
					}
				});
		rt.position = position;
		rt.exec();

	}

	// 新浪微博分享参数设置
	@Override
	public IWeiboShareAPI getSinaApi() {

		// Works like getWxApi: builds the Weibo handle once from user_sinawb_key and returns the
		// same object on every later call.
		if (mWeiboShareAPI == null) {
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mcontext,
					PlatformConfig
							.getString("user_sinawb_key"));
		}
		return mWeiboShareAPI;
	}

	// 接口充值成功广告提交
	@Override
	public void ChongzhisuccessAd(String cardnumber) {
		// Reports a card number after a successful recharge. The check uses retcode, and any
		// non-zero retcode becomes an empty error message, so the server's result is not passed
		// on.
		ChongzhiRequestAD ad = new ChongzhiRequestAD(
				new IReturnCallback<CommonResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							CommonResult result) {
						if (event == ResponseEvent.SUCCESS) {
							if (result.retcode == 0) {
								sendMessage(
										UserMessage.CHONGZHI_REQUESTAD_SUCCESS,
										result);
							} else {
								sendEmptyMesage(UserMessage.CHONGZHI_REQUESTAD_ERROR);
							}

						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.CHONGZHI_REQUESTAD_ERROR);
						}
					}
				});
		ad.cardnum = cardnumber;
		ad.exec();
	}

	/**
	 * 通话记录
	 * 
	 * @param page
	 * @param startdate
	 * @param enddate
	 */
	@Override
	public void RequestGetCallHistory(int page, String startdate, String enddate) {
		// Pages through call history between two date strings, which are passed through unchanged.
		// Success requires code 0 and is reported on raw integer codes.
		GetCallHistory calllist = new GetCallHistory(
				new IReturnCallback<CallHistoryResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							CallHistoryResult result) {
						if (event == ResponseEvent.SUCCESS) {
							if (result.code == 0) {
								sendMessage(268435499,
										result);
							} else {
								sendEmptyMesage(268435500);
							}

						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435500);
						}
					}
				});
		calllist.page = page;
		calllist.startdate = startdate;
		calllist.enddate = enddate;
		calllist.exec();
	}

	// 充值查询列表
	@Override
	public void RequestGetRechargeHistory(int page, String startdate,
			String enddate) {
		// Mirrors the call history query for recharges, with its own pair of raw integer codes and
		// the same code 0 rule.
		GetRechargeHistory rechargelist = new GetRechargeHistory(
				new IReturnCallback<RechargeHistoryResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							RechargeHistoryResult result) {
						if (event == ResponseEvent.SUCCESS) {
							if (result.code == 0) {
								sendMessage(268435501,
										result);
							} else {
								sendEmptyMesage(268435502);
							}

						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435502);
						}
					}
				});
		rechargelist.page = page;
		rechargelist.startdate = startdate;
		rechargelist.enddate = enddate;
		rechargelist.exec();
	}

	// 提交意见
	@Override
	public void SendOpinion(String opinion, int type) {
		// Sends feedback text with a numeric type. Every outcome, including a transport ERROR,
		// passes the Opinion result along with the message.
		UserOpinion op = new UserOpinion(new IReturnCallback<Opinion>() {
			@Override
			public void onReturn(ResponseEvent event, Opinion result) {
				if (event == ResponseEvent.SUCCESS) {
					if (result.code == 0) {
						sendMessage(UserMessage.SENDOPINION_SUCCESS, result);
					} else {
						sendMessage(UserMessage.SENDOPINION_ERROR, result);
					}

				} else if (event == ResponseEvent.ERROR) {
					sendMessage(UserMessage.SENDOPINION_ERROR, result);
				}
			}
		});
		op.opinion = opinion;
		op.type = type;
		op.exec();
	}

	/**
	 * 上传广告
	 * 
	 * @param adminaccount
	 * @param adminpassword
	 */
	@Override
	public void uplodAdvertisement(String path, String iconname,
			String openurl, String adminaccount, String adminpassword,
			int opentype, int position) {
		// Uploads a new advert image together with its open type, open URL and slot, re-sending
		// the admin credentials each time. Code 0 decides success, and a non-zero code still
		// forwards the AdInfo.
		UploadAd up = new UploadAd(new IReturnCallback<AdInfo>() {
			@Override
			public void onReturn(ResponseEvent event, AdInfo result) {
				if (event == ResponseEvent.SUCCESS) {
					if (result.code == 0) {
						sendMessage(UserMessage.UPLOAD_AD_SUCCESS, result);
					} else {
						sendMessage(UserMessage.UPLOAD_AD_ERROR, result);
					}
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.UPLOAD_AD_ERROR);
				}
			}
		});
		up.path = path;
		up.opentype = opentype;
		up.openurl = openurl;
		up.position = position;
		up.iconname = iconname;
		up.adminaccount = adminaccount;
		up.adminpassword = adminpassword;
		up.exec();
	}

	/**
	 * 更新广告
	 * 
	 * @param adminaccount
	 *            //管理员登录账号
	 * @param adminpassword
	 *            //管理员密码
	 * @param advertid
	 * @param iconid
	 */
	@Override
	public void updateAdvertisement(String path, String iconname,
			String openurl, String adminaccount, String adminpassword,
			int opentype, int position, String advertid, String iconid) {
		// Takes the same fields as the upload, plus advertid and iconid, which identify the
		// existing advert and image being updated.
		UpdateAd up = new UpdateAd(new IReturnCallback<AdInfo>() {
			@Override
			public void onReturn(ResponseEvent event, AdInfo result) {
				if (event == ResponseEvent.SUCCESS) {
					if (result.code == 0) {
						sendMessage(UserMessage.UPDATE_AD_SUCCESS,
								result);
					} else {
						sendMessage(UserMessage.UPDATE_AD_ERROR,
								result);
					}
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.UPDATE_AD_ERROR);
				}
			}
		});
		up.path = path;
		up.opentype = opentype;
		up.openurl = openurl;
		up.position = position;
		up.iconname = iconname;
		up.adminaccount = adminaccount;
		up.adminpassword = adminpassword;
		up.advertid = advertid;
		up.iconid = iconid;
		up.exec();
	}

	/**
	 * 删除广告
	 * 
	 * @param advertid
	 *            // 广告ID
	 * @param iconid
	 *            //图片ID
	 */
	@Override
	public void deleteAdvertisement(String position, String advertid,
			String iconid) {
		// Deletes one advert image identified by advertid and iconid within a slot. The code 0
		// rule decides between DELETE_AD_SUCCESS and DELETE_AD_ERROR.
		DeleteAd ad = new DeleteAd(new IReturnCallback<AdInfo>() {
			@Override
			public void onReturn(ResponseEvent event, AdInfo result) {
				if (event == ResponseEvent.SUCCESS) {
					if (result.code == 0) {
						sendMessage(UserMessage.DELETE_AD_SUCCESS, result);
					} else {
						sendMessage(UserMessage.DELETE_AD_ERROR, result);
					}
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.DELETE_AD_ERROR);
				}
			}
		});
		ad.advertid = advertid;
		ad.iconid = iconid;
		// position arrives as a String and is converted here. Integer.valueOf throws
		// NumberFormatException for null or non-numeric text such as "top", so in that case no
		// request is sent and no message is posted.
		ad.position = Integer.valueOf(position);
		ad.exec();
	}

	// 签到
	@Override
	public void sign() {
		// Manual sign-in. Codes 0 and 1 both send SIGN_IN_SUCCESS with the result, so a receiver
		// must read result.code to tell the two apart. Any other code is an error that still
		// carries the result.
		SignInRequest rt = new SignInRequest(new IReturnCallback<UserAuthResult>() {
			@Override
			public void onReturn(ResponseEvent event, UserAuthResult result) {
				if (event == ResponseEvent.SUCCESS) {
					if (result.code == 0) {
						sendMessage(UserMessage.SIGN_IN_SUCCESS, result);
					} else if (result.code == 1) {
						sendMessage(UserMessage.SIGN_IN_SUCCESS, result);
					} else {
						sendMessage(UserMessage.SIGN_IN_ERROR, result);
					}
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.SIGN_IN_ERROR);
				}
			}
		});
		rt.exec();
	}

	// 分享
	/**
	 * @param type
	 */
	@Override
	public void share(int type) {
		// Records a share of the given type. On SUCCESS the reply is forwarded without a code
		// check.
		UserShareRequest rt = new UserShareRequest(
				new IReturnCallback<UserAuthResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.USER_SHARE_SUCCESS, result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.USER_SHARE_ERROR);
						}
					}
				});
		rt.type = type;
		rt.exec();
	}

	@Override
	public void jifenduihuan() {
		// Takes no arguments. Success needs code 0, and a non-zero code still forwards the result
		// with JIFEN_DUIHUAN_ERROR.
		JifenRequest rt = new JifenRequest(new IReturnCallback<UserAuthResult>() {
			@Override
			public void onReturn(ResponseEvent event, UserAuthResult result) {
				if (event == ResponseEvent.SUCCESS) {
					if (result.code == 0) {
						sendMessage(UserMessage.JIFEN_DUIHUAN_SUCCESS, result);
					} else {
						sendMessage(UserMessage.JIFEN_DUIHUAN_ERROR, result);
					}
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.JIFEN_DUIHUAN_ERROR);
				}
			}
		});
		rt.exec();
	}

	// 快速充值
	@Override
	public void quickPay(String phone, String ka, String pwd) {
		// Quick top-up for a phone using a card number and its password; the password is sent in
		// the mima field.
		QuickCZRequest quick = new QuickCZRequest(
				new IReturnCallback<QuickCZInfo>() {
					@Override
					public void onReturn(ResponseEvent event,
							QuickCZInfo result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.QUICK_RC_CZ_SUCCESS, result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.QUICK_RC_CZ_ERROR);
						}
					}
				});
		quick.phone = phone;
		quick.ka = ka;
		quick.mima = pwd;
		quick.exec();
	}

	@Override
	public void LoadBusiness(String weid, String token) {
		// Loads merchant data for weid. The token argument is copied as given, not read from the
		// stored token key here.
		RequestLoadBusiness business = new RequestLoadBusiness(
				new IReturnCallback<LoadBusinessBean>() {
					@Override
					public void onReturn(ResponseEvent event,
							LoadBusinessBean result) {
						if (event == ResponseEvent.SUCCESS) {
							// Writes the raw result code to the log under the tag "tag" before the
							// branch below.
							Log.i("tag", result.code + "yy");
							// Success here means code 1, the opposite of the code 0 rule used by
							// most methods in this class. A reply with code 0 therefore goes out
							// as LOAD_BUSINESS_ERROR with the result attached.
							if (result.code == 1) {
								sendMessage(UserMessage.LOAD_BUSINESS_SUCCESS,
										result);
							} else {
								sendMessage(UserMessage.LOAD_BUSINESS_ERROR,
										result);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.LOAD_BUSINESS_ERROR);
						}
					}
				});
		business.weid = weid;
		business.token = token;
		business.exec();
	}

	/**
	 * 切换商家
	 * 
	 * @param phone
	 * @param ssid
	 */
	@Override
	public void QHSJFunction(String phone, String ssid) {
		// Sends phone and ssid. Code 0 gives QHSJ_SUCCESS; any other code forwards the QHSJBean
		// with QHSJ_ERROR.
		QHSJRequest qhsjRequest = new QHSJRequest(
				new IReturnCallback<QHSJBean>() {
					@Override
					public void onReturn(ResponseEvent event, QHSJBean result) {
						if (event == ResponseEvent.SUCCESS) {
							if (result.code == 0) {
								sendMessage(UserMessage.QHSJ_SUCCESS,
										result);
							} else {
								sendMessage(UserMessage.QHSJ_ERROR, result);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.QHSJ_ERROR);
						}
					}
				});
		qhsjRequest.ssid = ssid;
		qhsjRequest.phone = phone;
		qhsjRequest.exec();
	}

	/**
	 * 添加商家
	 * 
	 * @param cardNumber
	 * @param cardPassword
	 */
	@Override
	public void requestAddMerchant(final String cardNumber,
			final String cardPassword) {
		// Adds a merchant from a card number and password, sent as number and psw. The reply is
		// forwarded on SUCCESS without a code check.
		RequestAddMerchant add = new RequestAddMerchant(
				new IReturnCallback<AddMerchantItem>() {
					@Override
					public void onReturn(ResponseEvent event,
							AddMerchantItem result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_ADDMERCHANT_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_ADDMERCHANT_ERROR);
						}
					}
				});
		add.number = cardNumber;
		add.psw = cardPassword;
		add.exec();
	}

	@Override
	public void requestUser() {
		// Takes no arguments and sets no fields. On SUCCESS the ReauestUserItem is forwarded as
		// received.
		RequestUser user = new RequestUser(new IReturnCallback<ReauestUserItem>() {
			@Override
			public void onReturn(ResponseEvent event, ReauestUserItem result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(UserMessage.REQUEST_USER_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.REQUEST_USER_ERROR);
				}
			}
		});
		user.exec();
	}

	@Override
	public void YoNCode() {
		// Takes no arguments. A SUCCESS event forwards the result without inspecting any code in
		// it.
		RequestYoNCode code = new RequestYoNCode(
				new IReturnCallback<UserAuthResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_YONCODE_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_YONCODE_ERROR);
						}
					}
				});
		code.exec();
	}

	@Override
	public void sharemsg() {
		// Fetches share content with no arguments. The ShareItem is forwarded on SUCCESS.
		RequestSharemsg share = new RequestSharemsg(
				new IReturnCallback<ShareItem>() {
					@Override
					public void onReturn(ResponseEvent event, ShareItem result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_SHARE_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_SHARE_ERROR);
						}
					}
				});
		share.exec();
	}

	@Override
	public void incallad(String type) {

	}

	/**
	 * 自动签到
	 */
	@Override
	public void requestSign() {
		// Automatic sign-in. Unlike sign(), it uses RequestSign, returns a SignItem and forwards
		// it on any SUCCESS without a code check.
		RequestSign sign = new RequestSign(new IReturnCallback<SignItem>() {
			@Override
			public void onReturn(ResponseEvent event, SignItem result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(UserMessage.REQUEST_SIGN_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.REQUEST_SIGN_ERROR);
				}
			}
		});
		sign.exec();
	}

	/**
	 * 关注商家
	 * 
	 * @param op
	 * @param type
	 * @param sourceid
	 */
	@Override
	public void collection(String op, String type, String sourceid) {
		// Sends op, type and sourceid through RequestDistribution unchanged and replies with the
		// COLLECTIONT message pair.
		RequestDistribution distribution = new RequestDistribution(
				new IReturnCallback<DistributionInfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							DistributionInfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_COLLECTIONT_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_COLLECTIONT_ERROR);
						}
					}
				});
		distribution.op = op;
		distribution.type = type;
		distribution.sourceid = sourceid;
		distribution.exec();

	}

	// 分销商等级信息
	@Override
	public void gradeinfo() {
		// Fetches distributor grade information with no arguments. GradeinfoResult is forwarded on
		// SUCCESS.
		RequestGradeinfo gradeinfo = new RequestGradeinfo(
				new IReturnCallback<GradeinfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							GradeinfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_GRADE_SUCCESS, result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_GRADET_ERROR);
						}
					}
				});
		gradeinfo.exec();
	}

	// 分销商等级修改
	@Override
	public void updategrade(String grade, String playtypeid) {
		// Sends the chosen grade and a pay type id. The DistributionInfoResult is forwarded on
		// SUCCESS.
		RequestUpdateGrade updategrade = new RequestUpdateGrade(
				new IReturnCallback<DistributionInfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							DistributionInfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_UPDATEGRADE_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_UPDATEGRADET_ERROR);
						}
					}
				});
		updategrade.grade = grade;
		updategrade.playtypeid = playtypeid;
		updategrade.exec();

	}

	// 分销商推广会员统计
	@Override
	public void memberstatistics() {
		// Fetches promoted-member statistics with no arguments; the result is forwarded on
		// SUCCESS.
		RequestMemberStatistics memberinfo = new RequestMemberStatistics(
				new IReturnCallback<MenberStatisticsResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							MenberStatisticsResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_MEMBER_SUCCESS, result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_MEMBER_ERROR);
						}
					}
				});
		memberinfo.exec();
	}

	// 添加／编辑账户
	@Override
	public void addoreditaccount(String op, String account_type,
			String account_id, String account_no, String account_name,
			String realname, String apiact, String weid) {
		// One request serves both adding and editing an account, selected by the op string. All
		// eight arguments are copied without validation.
		RequestAddOrEditAccount account = new RequestAddOrEditAccount(
				new IReturnCallback<AccountResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							AccountResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_ADDOREDITACCOUNT_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_ADDOREDITACCOUNT_ERROR);
						}
					}
				});
		account.apiact = apiact;
		account.op = op;
		account.account_type = account_type;
		account.account_id = account_id;
		account.account_no = account_no;
		account.account_name = account_name;
		account.realname = realname;
		account.weid = weid;
		account.exec();
	}

	// 分销商账户信息
	@Override
	public void account(String apiact, String weid) {
		// Fetches distributor account information for the given apiact and weid.
		RequestAccountinfo info = new RequestAccountinfo(
				new IReturnCallback<AccountAllResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							AccountAllResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_ACCOUNT_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_ACCOUNT_ERROR);
						}
					}
				});
		info.apiact = apiact;
		info.weid = weid;
		info.exec();
	}

	@Override
	public void cashcode(String phone, String type) {
		// Same UserCodeNEW request as code(), but replies with the CASHCODE messages so the cash
		// withdrawal screen receives its own verification code reply.
		UserCodeNEW code = new UserCodeNEW(new IReturnCallback<SignItem>() {
			@Override
			public void onReturn(ResponseEvent event, SignItem result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(UserMessage.REQUEST_CASHCODE_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.REQUEST_CASHCODE_ERROR);
				}
			}
		});
		code.phone = phone;
		code.type = type;
		code.exec();
	}

	/**
	 * 提现
	 * 
	 * @param account_id
	 *            ID
	 * @param valid_code
	 *            验证码
	 * @param phone_num
	 *            手机号
	 */
	@Override
	public void takecash(String account_id, String valid_code, String phone_num) {
		// Submits a withdrawal for an account using the verification code obtained through
		// cashcode. The CashinfoResult is forwarded on SUCCESS.
		RequestCash cash = new RequestCash(new IReturnCallback<CashinfoResult>() {
			@Override
			public void onReturn(ResponseEvent event, CashinfoResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(UserMessage.REQUEST_TAKECASH_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(UserMessage.REQUEST_TAKECASH_ERROR);
				}
			}
		});
		cash.account_id = account_id;
		cash.valid_code = valid_code;
		cash.phone_num = phone_num;
		cash.exec();
	}

	/**
	 * 提现记录
	 * 
	 * @param page
	 *            当前页码
	 * @param apitype
	 *            apitype
	 * @param act
	 *            act
	 */
	@Override
	public void cashrecord(String page, String apitype, String act) {
		// Unlike the history queries, which take int pages, page here is a String, passed along
		// with apitype and act.
		RequestRecord record = new RequestRecord(
				new IReturnCallback<RecordinfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							RecordinfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_RECORD_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_RECORD_ERROR);
						}
					}
				});
		record.page = page;
		record.apitype = apitype;
		record.act = act;
		record.exec();
	}

	@Override
	public void freegold(String op) {
		// Sends op to RequestSigninfo; the FREEGOLD message pair carries the SigninfoResult.
		RequestSigninfo sign = new RequestSigninfo(
				new IReturnCallback<SigninfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							SigninfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_FREEGOLD_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_FREEGOLD_ERROR);
						}
					}
				});
		sign.op = op;
		sign.exec();
	}

	@Override
	public void requestPalyMoney(String paytypeid) {
		// Fetches the amounts available for one pay type id. The PlayItem is forwarded on SUCCESS.
		RequestPlayList money = new RequestPlayList(
				new IReturnCallback<PlayItem>() {
					@Override
					public void onReturn(ResponseEvent event, PlayItem result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_PLAYMONEY_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_PLAYMONEY_ERROR);
						}
					}
				});
		money.paytypeid = paytypeid;
		money.exec();
	}

	@Override
	public void requestPayType(String discountpayid, String paytypeid) {
		// Sends a discount pay id together with a pay type id. The PayTypeItem is forwarded on
		// SUCCESS.
		RequestPayType type = new RequestPayType(
				new IReturnCallback<PayTypeItem>() {
					@Override
					public void onReturn(ResponseEvent event, PayTypeItem result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_PAYTYPE_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_PAYTYPE_ERROR);
						}
					}
				});
		type.discountpayid = discountpayid;
		type.paytypeid = paytypeid;
		type.exec();
	}

	/**
	 * 行业分类
	 */
	@Override
	public void requestBusineseCategory() {
		// Fetches the business category list with no arguments.
		RequestBusinessCategory category = new RequestBusinessCategory(
				new IReturnCallback<BCategoryResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							BCategoryResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(
									UserMessage.REQUEST_BCATEGORY_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_BCATEGORY_ERROR);
						}
					}
				});
		category.exec();
	}

	/**
	 * 注册商家资料
	 * 
	 * @param mobile
	 *            手机号
	 * @param password
	 *            密码
	 * @param name
	 *            名称
	 * @param bc_id
	 *            种类ID
	 * @param address
	 *            店铺定位
	 * @param addressdetail
	 *            详细地址
	 */
	@Override
	public void requestUserdataStep1(String mobile, String password,
			String name, String bc_id, String address, String addressdetail) {
		// Sends the first step of the merchant registration data: mobile, password, name, category
		// id and two address strings, all copied as given.
		RequestUserDataStep1 step1 = new RequestUserDataStep1(
				new IReturnCallback<Step1Result>() {
					@Override
					public void onReturn(ResponseEvent event, Step1Result result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_STEP1_SUCCESS, result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_STEP1_ERROR);
						}
					}
				});
		step1.mobile = mobile;
		step1.password = password;
		step1.name = name;
		step1.bc_id = bc_id;
		step1.address = address;
		step1.addressdetail = addressdetail;
		step1.exec();
	}

	@Override
	public void requestShoppackage() {
		// Fetches the available shop packages with no arguments.
		RequestPackageInfo pac = new RequestPackageInfo(
				new IReturnCallback<PackageinfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							PackageinfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_PACKAGE_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_PACKAGE_ERROR);
						}
					}
				});
		pac.exec();
	}

	/**
	 * 购买套餐
	 * 
	 * @param packageid
	 *            套餐ｉｄ
	 * @param paytypeid
	 *            支付方式
	 */
	@Override
	public void requestPackagepay(String packageid, String paytypeid) {
		// Buys the package packageid using payment method paytypeid. The PackagePayResult is
		// forwarded on SUCCESS.
		RequestPackagePay pay = new RequestPackagePay(
				new IReturnCallback<PackagePayResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							PackagePayResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_PACKAGEpay_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_PACKAGEpay_ERROR);
						}
					}
				});
		pay.packageid = packageid;
		pay.paytypeid = paytypeid;
		pay.exec();
	}

	@Override
	public void requestReview() {
		// Fetches review information with no arguments; the ReviewResult is forwarded on SUCCESS.
		RequestReviewinfo review = new RequestReviewinfo(
				new IReturnCallback<ReviewResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							ReviewResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_REVIEW_SUCCESS, result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_REVIEW_ERROR);
						}
					}
				});
		review.exec();

	}

	/**
	 * 计费列表
	 */
	@Override
	public void requestFlow() {
		// Fetches the flow list with no arguments. The next three flow methods also reply with a
		// FlowResult but use their own message pairs.
		RequestFlowinfo flow = new RequestFlowinfo(
				new IReturnCallback<FlowResult>() {
					@Override
					public void onReturn(ResponseEvent event, FlowResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_FLOW_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_FLOW_ERROR);
						}
					}
				});
		flow.exec();
	}

	@Override
	public void requestFlowByPhone(String phone, String op) {
		// Queries flow for a phone number under an op string.
		RequestFlowByPHONE flowbyphone = new RequestFlowByPHONE(
				new IReturnCallback<FlowResult>() {
					@Override
					public void onReturn(ResponseEvent event, FlowResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_FLOWBYPHONE_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_FLOWBYPHONE_ERROR);
						}
					}
				});
		flowbyphone.phone = phone;
		flowbyphone.op = op;
		flowbyphone.exec();
	}

	@Override
	public void requestFlowPickup(String phone, String op) {
		// Sends phone and op to the pickup request. Only the message pair tells this reply apart
		// from requestFlowByPhone.
		RequestFlowPickup flowpickup = new RequestFlowPickup(
				new IReturnCallback<FlowResult>() {
					@Override
					public void onReturn(ResponseEvent event, FlowResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_FLOWPICKUP_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_FLOWPICKUP_ERROR);
						}

					}
				});
		flowpickup.phone = phone;
		flowpickup.op = op;
		flowpickup.exec();
	}

	@Override
	public void requestFlowPay(String id, String phone, String paytypeid) {
		// Pays for flow item id for a phone with the given pay type. A FlowPayinfoResult is
		// forwarded on SUCCESS.
		RequestFlowPay pay = new RequestFlowPay(
				new IReturnCallback<FlowPayinfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							FlowPayinfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_FLOWPAY_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_FLOWPAY_ERROR);
						}

					}
				});
		pay.phone = phone;
		pay.id = id;
		pay.paytypeid = paytypeid;
		pay.exec();
	}

	/**
	 * 计费卡充值功能
	 * 
	 * @param phone
	 *            手机号
	 * @param card_no
	 *            卡号
	 * @param card_pass
	 *            卡密码
	 */
	@Override
	public void requestFlowCardRecharge(String phone, String card_no,
			String card_pass) {
		// Recharges flow for a phone with a card number and password. The FlowResult is forwarded
		// on SUCCESS.
		RequestFlowCardRecharge pay = new RequestFlowCardRecharge(
				new IReturnCallback<FlowResult>() {
					@Override
					public void onReturn(ResponseEvent event, FlowResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_FLOWCARD_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_FLOWCARD_ERROR);
						}
					}
				});
		pay.phone = phone;
		pay.card_no = card_no;
		pay.card_pass = card_pass;
		pay.exec();
	}

	@Override
	public void requestPlateMessage() {
		// Fetches platform messages with no arguments.
		RequestPlateMessage msg = new RequestPlateMessage(
				new IReturnCallback<MessageResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							MessageResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_PLATEMSG_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_PLATEMSG_ERROR);
						}
					}
				});
		msg.exec();
	}

	@Override
	public void requestPromoter(String weid, String page) {
		// Fetches one page of promoter data for weid; page is a String.
		RequestPromoter promoter = new RequestPromoter(
				new IReturnCallback<PromoterResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							PromoterResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_PROMOTER_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_PROMOTER_ERROR);
						}
					}
				});
		promoter.weid = weid;
		promoter.page = page;
		promoter.exec();
	}

	@Override
	public void requestBePromoter(String weid) {
		// Sends weid to the become-promoter request. The error constant is REQUEST_BEOMOTER_ERROR,
		// spelled differently from its success partner, so receivers must use that exact name.
		RequestBePromoter bepromoter = new RequestBePromoter(
				new IReturnCallback<BePromoterResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							BePromoterResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_BEPROMOTER_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_BEOMOTER_ERROR);
						}
					}
				});
		bepromoter.weid = weid;
		bepromoter.exec();
	}

	@Override
	public void requestHomeGift(String weid, String gift_type) {
		// Requests a home gift for weid with a gift type string.
		RequestHomeGift gift = new RequestHomeGift(
				new IReturnCallback<HomeGiftResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							HomeGiftResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_HOMEGIFT_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_HOMEGIFT_ERROR);
						}
					}
				});
		gift.weid = weid;
		gift.gift_type = gift_type;
		gift.exec();
	}

	/**
	 * 计算金币转账手续费
	 * 
	 * @param mobile
	 *            手机号
	 * @param quantity
	 *            转账数量
	 * @param verifycode
	 *            验证码
	 */
	@Override
	public void requestGoldTransferfee(String mobile, String quantity,
			String verifycode) {
		// Asks the server to work out the gold transfer fee for a mobile, quantity and
		// verification code. The TransferfeeItem is forwarded on SUCCESS.
		RequestGoldTransferfee gold = new RequestGoldTransferfee(
				new IReturnCallback<TransferfeeItem>() {
					@Override
					public void onReturn(ResponseEvent event,
							TransferfeeItem result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_GOLDTRANSFERFEE_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_GOLDTRANSFERFEE_ERROR);
						}
					}
				});
		gold.mobile = mobile;
		gold.quantity = quantity;
		gold.verifycode = verifycode;
		gold.exec();
	}

	/**
	 * 返回返利标准
	 */
	@Override
	public void requestGoldBackConfig(String apitype) {
		// Fetches the rebate configuration for an apitype.
		RequestGoldBackConfig config = new RequestGoldBackConfig(
				new IReturnCallback<GoldBackConfig>() {
					@Override
					public void onReturn(ResponseEvent event,
							GoldBackConfig result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(
									UserMessage.REQUEST_GOLDBACKCONFIG_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_GOLDBACKCONFIG_ERROR);
						}
					}
				});
		// apitype is assigned on the class, not on config. The value is therefore shared by every
		// RequestGoldBackConfig and has to be set before exec() reads it.
		RequestGoldBackConfig.apitype = apitype;
		config.exec();
	}

	/**
	 * 金币兑换提交
	 * 
	 * @param acttype
	 *            提交类型
	 * @param count
	 *            转账数量
	 * @param id
	 * @param code
	 *            验证码
	 */
	@Override
	public void requestGoldSubmit(String acttype, String count, String id,
			String code) {
		// Submits a gold exchange. It replies through the same TAKECASH message pair as takecash,
		// so a receiver cannot tell the two apart by message code.
		RequestGoldSubmit submit = new RequestGoldSubmit(
				new IReturnCallback<CashinfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							CashinfoResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_TAKECASH_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_TAKECASH_ERROR);
						}
					}
				});
		submit.acttype = acttype;
		submit.account_id = id;
		submit.valid_code = code;
		submit.phone_num = count;
		submit.exec();
	}

	@Override
	public void requestServiceMessage(String phone) {
		// Fetches service messages for a phone number.
		RequestServiceMessage smsg = new RequestServiceMessage(
				new IReturnCallback<MessageResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							MessageResult result) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(UserMessage.REQUEST_SERVICEMSG_SUCCESS,
									result);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(UserMessage.REQUEST_SERVICEMSG_ERROR);
						}
					}
				});
		// As with the rebate query, phone is a class-level field on RequestServiceMessage, so it
		// is set on the type and shared rather than held by smsg.
		RequestServiceMessage.phone = phone;
		smsg.exec();
	}

}
