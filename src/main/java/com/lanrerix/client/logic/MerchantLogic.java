/*
 * Turns each query or action (order lists, account info, store, goods, push messages, cash
 * withdrawal, system parameters, wallet) into a one-shot platform request object and passes its
 * outcome on as a typed message. Every public method follows the same path: build a request with
 * an anonymous callback, copy its string arguments onto the request's public fields, then call
 * exec(). The callback maps SUCCESS to a *_SUCCESS message carrying the result object, and ERROR
 * to a *_ERROR message with no payload. No state is kept between calls, because each call creates
 * its own request; when calls overlap, their replies are told apart only by message type.
 */
package com.lanrerix.client.logic;

import android.content.Context;
import com.lanrerix.client.common.LogicMessageType.MerchantMessage;

import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.datarequest.business.RequestMyWallet;
import com.lanrerix.platform.datarequest.business.data.MyWalletInFo;
import com.lanrerix.platform.datarequest.goods.RequestEditOrAddGoods;
import com.lanrerix.platform.datarequest.goods.RequestGoods;
import com.lanrerix.platform.datarequest.goods.RequestGoodsByCondition;
import com.lanrerix.platform.datarequest.goods.RequestGoodsDetail;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.datarequest.mine.RequestMineinfo;
import com.lanrerix.platform.datarequest.mine.RequestTakeCash;
import com.lanrerix.platform.datarequest.mine.data.MineResult;
import com.lanrerix.platform.datarequest.mine.data.TakeCashResult;
import com.lanrerix.platform.datarequest.msgcenter.RequestPushinfo;
import com.lanrerix.platform.datarequest.msgcenter.data.PushResult;
import com.lanrerix.platform.datarequest.order.RequestOrderClass;
import com.lanrerix.platform.datarequest.order.RequestOrderList;
import com.lanrerix.platform.datarequest.order.RequestOrderOperation;
import com.lanrerix.platform.datarequest.order.RequestSearchOrder;
import com.lanrerix.platform.datarequest.order.data.OrderOpResult;
import com.lanrerix.platform.datarequest.store.RequestMyStore;
import com.lanrerix.platform.datarequest.store.RequestStoreInfo;
import com.lanrerix.platform.datarequest.store.data.StoreinfoResult;
import com.lanrerix.platform.datarequest.system.RequestGetSystemParameter;
import com.lanrerix.platform.datarequest.system.RequestSetSystemParameter;
import com.lanrerix.platform.datarequest.system.data.SystemParameterItem;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;

/**
 * Holds no fields of its own; all work goes through the request classes and the message-sending
 * helpers inherited from BaseLogic.
 */
public class MerchantLogic extends BaseLogic implements IMerchantLogic{

	/**
	 * The context is handed straight to BaseLogic; nothing in this class reads it.
	 */
	public MerchantLogic(Context context) {
		super(context);
	}
	@Override
	public void requestOrder(String page) {
		RequestOrderList Order = new RequestOrderList(new IReturnCallback<MyOrderListResult>() {
			@Override
			public void onReturn(ResponseEvent event,MyOrderListResult result) {
				// Only SUCCESS and ERROR are handled. Any other event value falls through both
				// branches and no message is sent, so a listener waiting on REQUEST_ORDER_SUCCESS
				// or REQUEST_ORDER_ERROR may hear nothing.
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_ORDER_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					// The error message carries no object, so handlers must not expect the failed
					// result or a reason here.
					sendEmptyMesage(MerchantMessage.REQUEST_ORDER_ERROR);
				}
			}
		});
		// The page string is passed through unchecked; a null or non-numeric value reaches the
		// request as given.
		Order.page=page;
		// In every method here, exec() comes after all field assignments on the request.
		Order.exec();
	}

	@Override
	public void requestMimeInfo() {
		// Nothing is set on this request before exec(), unlike the paged queries.
		RequestMineinfo mine = new RequestMineinfo(new IReturnCallback<MineResult>() {
			@Override
			public void onReturn(ResponseEvent event,MineResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_MINE_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_MINE_ERROR);
				}
			}
		});
		mine.exec();
	}
	@Override
	public void requestOrderClass(final String status,final String page,final String shop_type) {
		RequestOrderClass orderclass = new RequestOrderClass(new IReturnCallback<MyOrderListResult>() {
			@Override
			public void onReturn(ResponseEvent event,MyOrderListResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_ORDERCLASS_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_ORDERCLASS_ERROR);
				} 
			}
		});
		// All three filter fields are assigned before exec(). The final modifiers on the
		// parameters are not needed, since the callback never reads them.
		orderclass.status=status;
		orderclass.page=page;
		orderclass.shop_type=shop_type;
		orderclass.exec();
	}
	
	@Override
	public void requestOrderSearch(String keyword,String page) {
		// Search results arrive as the same MyOrderListResult type as the plain and
		// status-filtered order lists; only the REQUEST_ORDERSEARCH_* message type tells a
		// listener which query produced them.
		RequestSearchOrder key = new RequestSearchOrder(new IReturnCallback<MyOrderListResult>() {
			@Override
			public void onReturn(ResponseEvent event,MyOrderListResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_ORDERSEARCH_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_ORDERSEARCH_ERROR);
				}
			}
		});
		key.keyword=keyword;
		key.page=page;
		key.exec();
	}

	@Override
	public void requestStore() {
		// requestStore and requestMyStore both yield a StoreinfoResult. They differ in the request
		// class used and in the message pair sent: REQUEST_STORE_* here, REQUEST_MYSTORE_* below.
		RequestStoreInfo info = new RequestStoreInfo(new IReturnCallback<StoreinfoResult>() {
			@Override
			public void onReturn(ResponseEvent event,StoreinfoResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_STORE_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_STORE_ERROR);
				}
			}
		});
		info.exec();
	}

	@Override
	public void requestPushMsg(String sender, String sendername,
			String title, String content) {
		RequestPushinfo push = new RequestPushinfo(new IReturnCallback<PushResult>() {
			@Override
			public void onReturn(ResponseEvent event,PushResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_PUSHMSG_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_PUSHMSG_ERROR);
				}
			}
		});
		// The four strings are copied as they are; no check for a null or empty title or content
		// happens here.
		push.sender=sender;
		push.sendername=sendername;
		push.title=title;
		push.content=content;
		push.exec();
	}

	@Override
	public void requestTakeCash(String op, String account_id, String take_money,
			String valid_code) {
		// The withdrawal outcome is forwarded as REQUEST_TAKECASH_SUCCESS with a TakeCashResult;
		// an ERROR event gives only REQUEST_TAKECASH_ERROR.
		RequestTakeCash cash = new RequestTakeCash(new IReturnCallback<TakeCashResult>() {
			@Override
			public void onReturn(ResponseEvent event,TakeCashResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_TAKECASH_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_TAKECASH_ERROR);
				}
			}
		});
		// The amount and validation code stay strings, so any parsing or range check of take_money
		// happens outside this method.
		cash.op=op;
		cash.account_id=account_id;
		cash.take_money=take_money;
		cash.valid_code=valid_code;
		cash.exec();
	}
	
	@Override
	public void requestMyStore() {
		RequestMyStore mystore = new RequestMyStore(new IReturnCallback<StoreinfoResult>() {
			@Override
			public void onReturn(ResponseEvent event,StoreinfoResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_MYSTORE_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_MYSTORE_ERROR);
				}
			}
		});
		mystore.exec();
	}

	@Override
	public void requestGoods(String shop_type,String page) {
		// The goods list, condition search, detail and edit/add calls all report a GoodsResult.
		// The four message pairs (GOODS, GOODSBY, GOODSDETAIL, GOODSEDITORADD) are the only way to
		// tell their replies apart.
		RequestGoods goods = new RequestGoods(new IReturnCallback<GoodsResult>() {
			@Override
			public void onReturn(ResponseEvent event, GoodsResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_GOODS_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_GOODS_ERROR);
				}
			}
		});
		goods.shop_type=shop_type;
		goods.page=page;
		goods.exec();
	}

	@Override
	public void requestGoodsByCondition(String pcate, String keyword,
			String shop_type,String page) {
		RequestGoodsByCondition goods = new RequestGoodsByCondition(
				new IReturnCallback<GoodsResult>() {
			@Override
			public void onReturn(ResponseEvent event, GoodsResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_GOODSBY_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_GOODSBY_ERROR);
				}
			}
		});
		// The order of these four assignments among themselves does not matter; what matters is
		// that they all precede exec().
		goods.pcate=pcate;
		goods.keyword=keyword;
		goods.shop_type=shop_type;
		goods.page=page;
		goods.exec();
	}

	@Override
	public void requestGoodsDetail(String id) {
		RequestGoodsDetail goods = new RequestGoodsDetail(new IReturnCallback<GoodsResult>() {
			@Override
			public void onReturn(ResponseEvent event, GoodsResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_GOODSDETAIL_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_GOODSDETAIL_ERROR);
				}
			}
		});
		goods.id=id;
		goods.exec();
	}

	@Override
	public void EditOrAddGoods(String id, String title, String pcate,
			String unit, String marketprice, String productprice,
			String commission, String credit, String sales, String total,
			String dispatchprice, String max_phone_fee, String status,
			String type) {
		// The same request class and message pair serve both editing and adding; this method makes
		// no choice of its own between the two.
		RequestEditOrAddGoods good = new RequestEditOrAddGoods(new IReturnCallback<GoodsResult>() {
			@Override
			public void onReturn(ResponseEvent event, GoodsResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_GOODSEDITORADD_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_GOODSEDITORADD_ERROR);
				}
			}
		});
		// All fourteen parameters are copied one-to-one onto fields with the same names. The
		// signature comes from IMerchantLogic, so sending a new field means changing the interface
		// as well as this method.
		good.id=id;
		good.title=title;
		good.pcate=pcate;
		good.unit=unit;
		good.marketprice=marketprice;
		good.productprice=productprice;
		good.commission=commission;
		good.credit=credit;
		good.sales=sales;
		good.total=total;
		good.dispatchprice=dispatchprice;
		good.max_phone_fee=max_phone_fee;
		good.status=status;
		good.type=type;
		good.exec();
	}

	@Override
	public void requestOrderOp(String id, String status, String remark,
			String expresscom, String expresssn) {
		// The id, status, remark and both express fields go out in one request, even when some of
		// them are null or empty.
		RequestOrderOperation op = new RequestOrderOperation(new IReturnCallback<OrderOpResult>(){

			@Override
			public void onReturn(ResponseEvent event, OrderOpResult result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_ORDEROP_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_ORDEROP_ERROR);
				}
			}});
		op.id=id;
		op.status=status;
		op.remark=remark;
		op.expresscom=expresscom;
		op.expresssn=expresssn;
		op.exec();
	}

	@Override
	public void requestSetSystemParameter(String discount,
			String give, String share_get, String give_expire_time) {
		// Set and get both report a SystemParameterItem; the REQUEST_SETSYSTEMPARAMETER_* and
		// REQUEST_GETSYSTEMPARAMETER_* message types separate a write reply from a read reply.
		RequestSetSystemParameter system = new RequestSetSystemParameter(new IReturnCallback<SystemParameterItem>(){

			@Override
			public void onReturn(ResponseEvent event, SystemParameterItem result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_SETSYSTEMPARAMETER_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_SETSYSTEMPARAMETER_ERROR);
				}
			}});
		system.discount=discount;
		system.give=give;
		system.share_get=share_get;
		system.give_expire_time=give_expire_time;
		system.exec();
	}

	@Override
	public void requestGetSystemParameter() {
		RequestGetSystemParameter getsystem = new RequestGetSystemParameter(new IReturnCallback<SystemParameterItem>(){

			@Override
			public void onReturn(ResponseEvent event, SystemParameterItem result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_GETSYSTEMPARAMETER_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_GETSYSTEMPARAMETER_ERROR);
				}
			}});
		getsystem.exec();
	}

	@Override
	public void requestMyWallet() {
		// As with requestMimeInfo and requestStore, nothing is set on the request. The reply
		// becomes REQUEST_MYWALLET_SUCCESS with a MyWalletInFo, or REQUEST_MYWALLET_ERROR.
		RequestMyWallet wallet = new RequestMyWallet(new IReturnCallback<MyWalletInFo>() {

			@Override
			public void onReturn(ResponseEvent event, MyWalletInFo result) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(MerchantMessage.REQUEST_MYWALLET_SUCCESS, result);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(MerchantMessage.REQUEST_MYWALLET_ERROR);
				}
				
			}
		});
		wallet.exec();
	}
}
