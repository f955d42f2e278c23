/*
 * Wraps each platform network request in one method. Each method builds a request object with an
 * anonymous IReturnCallback, copies its arguments onto public fields of that request, and calls
 * exec() as the last step. When the callback fires, a SUCCESS event forwards the typed result
 * through sendMessage with that request's success code. An ERROR event sends an empty message with
 * the matching error code. Any other event value is dropped without a message, and no state is
 * kept between calls, so every method is independent and can be called in any order.
 */
package com.lanrerix.client.logic;

import android.content.Context;
import com.lanrerix.client.common.LogicMessageType.HomeMessage;

import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.RequestAccomplishmentss;
import com.lanrerix.platform.request.member.RequestMember;
import com.lanrerix.platform.request.member.RequestRecommend;
import com.lanrerix.platform.request.member.data.AccomplishmentsItem;
import com.lanrerix.platform.request.member.data.MemberItem;
import com.lanrerix.platform.request.member.data.RecommendItem;
import com.lanrerix.platform.request.mine.CheckCashPayOrder;
import com.lanrerix.platform.request.mine.RequestCashPayList;
import com.lanrerix.platform.request.mine.data.MyCommentResult;
import com.lanrerix.platform.request.newplatform.ad.RequestInCallAD;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADItem;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestChongZhi;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestChongZhiOther;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestPayType;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestPlayList;
import com.lanrerix.platform.request.newplatform.chongzhi.data.ChongZhiItem;
import com.lanrerix.platform.request.newplatform.chongzhi.data.JuYuanChongZhiItem;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PlayItem;
import com.lanrerix.platform.request.newplatform.home.RequestHome;
import com.lanrerix.platform.request.newplatform.home.data.RequestHomeItem;
import com.lanrerix.platform.request.newplatform.mine.RequestMine;
import com.lanrerix.platform.request.newplatform.mine.data.MineItem;
import com.lanrerix.platform.request.newplatform.msg.RequestMessage;
import com.lanrerix.platform.request.newplatform.msg.RequestSharemsg;
import com.lanrerix.platform.request.newplatform.msg.data.MessageItem;
import com.lanrerix.platform.request.newplatform.msg.data.ShareItem;
import com.lanrerix.platform.request.newplatform.setting.RequestSetting;
import com.lanrerix.platform.request.newplatform.setting.data.SettingItem;
import com.lanrerix.platform.request.newplatform.user.RequestYoNCode;
import com.lanrerix.platform.request.user.data.UserAuthResult;

public class NewPlatFormLogic extends BaseLogic implements INewPlatFormLogic {

    public NewPlatFormLogic(Context context) {
        super(context);
    }

    /**
     * The type string decides both where a successful result goes and whether anything is stored.
     * "home" saves result.index_notice under the key "user_marquee" in PlatformConfig and then
     * sends the result with the literal code 1879048193. "subhome" sends it as
     * REQUEST_LIFE_SUCCESS. Any other value sends nothing on success. Because equals is called on
     * type inside the callback, type must be non-null.
     */
    @Override
    public void requestHome(final String type) {
        RequestHome home = new RequestHome(new IReturnCallback<RequestHomeItem>() {

            @Override
            public void onReturn(TaskType.ResponseEvent event, RequestHomeItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    if (type.equals("home")) {
                        // The notice is stored before the message is sent, so a handler of that
                        // message already finds "user_marquee" updated.
                        PlatformConfig.setValue("user_marquee",result.index_notice);
                        sendMessage(1879048193, result);
                    } else if (type.equals("subhome")) {
                        sendMessage(HomeMessage.REQUEST_LIFE_SUCCESS, result);
                    }

                } else if (event == TaskType.ResponseEvent.ERROR) {
                    // Errors use one code whatever the type was, so a listener cannot tell a
                    // failed "home" request from a failed "subhome" one.
                    NewPlatFormLogic.this.sendEmptyMesage(1879048194);
                }
            }
        });
        // The same string goes onto the request and is also captured by the callback, which uses
        // it for routing.
        home.type = type;
        home.exec();
    }

    /**
     * Takes no input; a MessageItem on success goes out as REQUEST_MSG_SUCCESS.
     */
    @Override
    public void requestMessage() {
        RequestMessage msg = new RequestMessage(new IReturnCallback<MessageItem>() {

            @Override
            public void onReturn(TaskType.ResponseEvent event, MessageItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_MSG_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_MSG_ERROR);
                }
            }
        });
        msg.exec();
    }

    /**
     * The parameter names differ from the request fields: seriesNum goes into num and password
     * into psw. All three values are passed on as given, with no check here for null or empty
     * strings.
     */
    @Override
    public void requestChongZhiOther(String phone, String seriesNum, String password) {
        RequestChongZhiOther czother = new RequestChongZhiOther(new IReturnCallback<ChongZhiItem>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, ChongZhiItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_CHONGZHIOTHER_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_CHONGZHIOTHER_ERROR);
                }
            }
        });
        czother.phone = phone;
        czother.num = seriesNum;
        czother.psw = password;
        czother.exec();
    }

    /**
     * Takes no arguments; the UserAuthResult returned by RequestYoNCode is forwarded as
     * REQUEST_CODE_SUCCESS.
     */
    @Override
    public void requestCode() {
        RequestYoNCode code = new RequestYoNCode(new IReturnCallback<UserAuthResult>() {

            @Override
            public void onReturn(TaskType.ResponseEvent event, UserAuthResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_CODE_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_CODE_ERROR);
                }
            }
        });
        code.exec();
    }

    /**
     * paytypeid is the only input and is copied onto RequestPlayList before exec(); the PlayItem
     * result is sent as REQUEST_PLAYMONEY_SUCCESS.
     */
    @Override
    public void requestPalyMoney(String paytypeid) {
        RequestPlayList money = new RequestPlayList(new IReturnCallback<PlayItem>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, PlayItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_PLAYMONEY_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_PLAYMONEY_ERROR);
                }
            }
        });
        money.paytypeid = paytypeid;
        money.exec();
    }

    /**
     * Same pattern with no input; the final modifier on event only marks it read-only, since the
     * callback just compares it.
     */
    @Override
    public void sharemsg() {
        RequestSharemsg share = new RequestSharemsg(new IReturnCallback<ShareItem>() {
            @Override
            public void onReturn(final TaskType.ResponseEvent event, ShareItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_SHAREMSG_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_SHAREMSG_ERROR);
                }
            }
        });
        share.exec();
    }

    /**
     * Unlike requestHome, type is only handed to the request and the callback never branches on
     * it. Every successful result goes out as REQUEST_INCALLAD_SUCCESS, whatever type was sent.
     */
    @Override
    public void incallad(final String type) {
        RequestInCallAD ad = new RequestInCallAD(new IReturnCallback<InCallADItem>() {
            @Override
            public void onReturn(final TaskType.ResponseEvent event, InCallADItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_INCALLAD_SUCCESS, result);

                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_INCALLAD_ERROR);
                }
            }
        });
        ad.type = type;
        ad.exec();
    }

    /**
     * Takes no input; the MineItem result is sent as REQUEST_MINE_SUCCESS.
     */
    @Override
    public void requestMine() {
        RequestMine mine = new RequestMine(new IReturnCallback<MineItem>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, MineItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_MINE_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_MINE_ERROR);
                }
            }
        });
        mine.exec();
    }

    /**
     * All four strings go onto RequestChongZhi fields of the same names, and the callback reads
     * none of them. The result is a JuYuanChongZhiItem sent with the REQUEST_CHONGZHI codes, which
     * are separate from the REQUEST_CHONGZHIOTHER codes that requestChongZhiOther uses.
     */
    @Override
    public void requestJuYuangChongZhi(final String userkey, final String password, final String phone, final String days) {
        RequestChongZhi chongzhi = new RequestChongZhi(new IReturnCallback<JuYuanChongZhiItem>() {
            @Override
            public void onReturn(final TaskType.ResponseEvent event, JuYuanChongZhiItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_CHONGZHI_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_CHONGZHI_ERROR);
                }
            }
        });
        chongzhi.userkey = userkey;
        chongzhi.password = password;
        chongzhi.phone = phone;
        chongzhi.days = days;
        chongzhi.exec();
    }

    /**
     * Takes no input; the MemberItem result is sent as REQUEST_MEMBER_SUCCESS.
     */
    @Override
    public void requestMember() {
        RequestMember menber = new RequestMember(new IReturnCallback<MemberItem>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, MemberItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_MEMBER_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_MEMBER_ERROR);
                }
            }
        });
        menber.exec();
    }

    /**
     * Takes no input; the RecommendItem result is sent as REQUEST_RECOMMEND_SUCCESS.
     */
    @Override
    public void requestRecommend() {
        RequestRecommend recommend = new RequestRecommend(new IReturnCallback<RecommendItem>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, RecommendItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_RECOMMEND_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_RECOMMEND_ERROR);
                }
            }
        });
        recommend.exec();
    }

    /**
     * page and id are both set on RequestAccomplishmentss before exec(), so the order between the
     * two assignments does not matter.
     */
    @Override
    public void requestAccomplishments(String id, String page) {
        RequestAccomplishmentss accom = new RequestAccomplishmentss(new IReturnCallback<AccomplishmentsItem>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, AccomplishmentsItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {

                    sendMessage(HomeMessage.REQUEST_ACCOM_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_ACCOM_ERROR);
                }
            }
        });
        accom.page = page;
        accom.id = id;
        accom.exec();
    }

    @Override
    public void requestSetting() {
        RequestSetting setting = new RequestSetting(new IReturnCallback<SettingItem>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, SettingItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_SETTING_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_SETTING_ERROR);
                }
            }
        });
        setting.exec();
    }

    /**
     * Both ids are forwarded unchanged. The error constant is REQUEST_PAYTYPEL_ERROR, not a name
     * built like the success code, so a listener must match that exact constant.
     */
    @Override
    public void requestPayType(String discountpayid, String paytypeid) {
        RequestPayType type = new RequestPayType(new IReturnCallback<PayTypeItem>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, PayTypeItem result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_PAYTYPE_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_PAYTYPEL_ERROR);
                }
            }
        });
        type.discountpayid = discountpayid;
        type.paytypeid = paytypeid;
        type.exec();
    }

    /**
     * page is forwarded to RequestCashPayList and the list arrives as a MyCommentResult.
     * requestCheckCashPayOrder uses the same result type, so listeners tell the two apart only by
     * the CASHPAY and CHECKCASHPAY message codes.
     */
    @Override
    public void requestCashPayOrders(String page) {
        RequestCashPayList type = new RequestCashPayList(new IReturnCallback<MyCommentResult>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, MyCommentResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_CASHPAY_SUCCESS, result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_CASHPAY_ERROR);
                }
            }
        });
        type.page = page;
        type.exec();
    }

    /**
     * op and id are copied onto CheckCashPayOrder unchanged; this method attaches no meaning to
     * op.
     */
    @Override
    public void requestCheckCashPayOrder(String op, String id){
        CheckCashPayOrder type = new CheckCashPayOrder(new IReturnCallback<MyCommentResult>() {
            @Override
            public void onReturn(TaskType.ResponseEvent event, MyCommentResult result) {
                if (event == TaskType.ResponseEvent.SUCCESS) {
                    sendMessage(HomeMessage.REQUEST_CHECKCASHPAY_SUCCESS,result);
                } else if (event == TaskType.ResponseEvent.ERROR) {
                    NewPlatFormLogic.this.sendEmptyMesage(HomeMessage.REQUEST_CHECKCASHPAY_ERROR);
                }
            }
        });
        type.op = op;
        type.id = id;
        type.exec();

    }
}
