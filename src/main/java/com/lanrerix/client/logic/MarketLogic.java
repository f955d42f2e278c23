/*
 * Turns each market, shop, cart, order and payment action into one platform request and reports
 * its outcome as a MarketMessage. Each public method builds a request object around an anonymous
 * IReturnCallback, copies its arguments onto the request's fields and calls exec(). The callback's
 * onReturn maps the ResponseEvent to a success or error message type and hands the result to
 * sendMessage, or sends only the type through sendEmptyMesage. A few handlers first write returned
 * ad lists through AdDao or ShopAdDao, or remove ShopInfoDao entries. Many requests take their
 * parameters through class-level fields rather than instance fields, so those values are shared by
 * every instance of that request type and stay set until the next call overwrites them.
 */
package com.lanrerix.client.logic;

import android.content.Context;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;

import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.db.ShopAdDao;
import com.lanrerix.client.logic.db.ShopInfoDao;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.business.RequestBusinessGoods;
import com.lanrerix.platform.request.business.RequestBusinessProfile;
import com.lanrerix.platform.request.business.data.BusinessGoodsResult;
import com.lanrerix.platform.request.business.data.BusinessInfoResult;
import com.lanrerix.platform.request.comment.RequestAllComment;
import com.lanrerix.platform.request.comment.RequestExpress;
import com.lanrerix.platform.request.comment.RequestSubComment;
import com.lanrerix.platform.request.comment.data.CommentResult;
import com.lanrerix.platform.request.comment.data.ExpressQueryResult;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;
import com.lanrerix.platform.request.market.ad.requestShopAd;
import com.lanrerix.platform.request.market.ad.requestShopMe;
import com.lanrerix.platform.request.market.ad.requestTopAd;
import com.lanrerix.platform.request.market.classify.HotClassify;
import com.lanrerix.platform.request.market.classify.data.ClassifyResult;
import com.lanrerix.platform.request.market.exchange.RequestFreeExchangeSearch;
import com.lanrerix.platform.request.market.exchange.RequestJiTuan;
import com.lanrerix.platform.request.market.exchange.RequestJiTuanPage;
import com.lanrerix.platform.request.market.exchange.RequestMerchantList;
import com.lanrerix.platform.request.market.exchange.RequestPriceScreening;
import com.lanrerix.platform.request.market.exchange.RequestRecommendedBusinesses;
import com.lanrerix.platform.request.market.exchange.RequestShop;
import com.lanrerix.platform.request.market.exchange.data.FreeExchangeSearchItem;
import com.lanrerix.platform.request.market.exchange.data.JiTuanItem;
import com.lanrerix.platform.request.market.exchange.data.MerchantListItem;
import com.lanrerix.platform.request.market.exchange.data.PriceScreeningItem;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinessesItem;
import com.lanrerix.platform.request.market.exchange.data.ShopListResult;
import com.lanrerix.platform.request.market.goods.RequestGoodsDetails;
import com.lanrerix.platform.request.market.goods.RequestImmediatelyBuy;
import com.lanrerix.platform.request.market.goods.RequsetGoodsList;
import com.lanrerix.platform.request.market.goods.data.GoodsDetailsRequest;
import com.lanrerix.platform.request.market.goods.data.GoodsListItem;
import com.lanrerix.platform.request.market.home.RequestActivityArea;
import com.lanrerix.platform.request.market.home.data.ActivityAreaItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.request.market.home.requestShopHome;
import com.lanrerix.platform.request.market.interact.RequestFreeExchange;
import com.lanrerix.platform.request.market.interact.RequestInteractNew;
import com.lanrerix.platform.request.market.interact.RequestShopInteract;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeResult;
import com.lanrerix.platform.request.market.interact.data.InteractionNewResult;
import com.lanrerix.platform.request.market.interact.data.ShopInteractionResult;
import com.lanrerix.platform.request.market.order.RequestCreateOrder;
import com.lanrerix.platform.request.market.order.RequestMyOrderList;
import com.lanrerix.platform.request.market.order.RequestOrderDetail;
import com.lanrerix.platform.request.market.order.RequestReceivedGoods;
import com.lanrerix.platform.request.market.order.data.CreateOrderResult;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;
import com.lanrerix.platform.request.market.order.data.ReceivedGoodsItem;
import com.lanrerix.platform.request.market.product.HotProduct;
import com.lanrerix.platform.request.market.product.ProductDetail;
import com.lanrerix.platform.request.market.product.ProductList;
import com.lanrerix.platform.request.market.product.data.ProductDetailResult;
import com.lanrerix.platform.request.market.product.data.ProductResult;
import com.lanrerix.platform.request.market.user.RequestLoginMaket;
import com.lanrerix.platform.request.market.user.RequestRegMaket;
import com.lanrerix.platform.request.market.user.RequestShopLogin;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;
import com.lanrerix.platform.request.mine.RequestPayDiscount;
import com.lanrerix.platform.request.mine.data.WodaChargeResult;
import com.lanrerix.platform.request.shop.RequestHappyShoppingPay;
import com.lanrerix.platform.request.shop.RequestWodaChargePay;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;
import com.lanrerix.platform.request.shopcart.address.RequestAddressList;
import com.lanrerix.platform.request.shopcart.address.RequestDefaultAddress;
import com.lanrerix.platform.request.shopcart.address.RequestDeleteAddress;
import com.lanrerix.platform.request.shopcart.address.RequestEditOrAddAddress;
import com.lanrerix.platform.request.shopcart.address.data.AddressListItem;
import com.lanrerix.platform.request.shopcart.address.data.DefaultAddressItem;
import com.lanrerix.platform.request.shopcart.address.data.DeleteAddressItem;
import com.lanrerix.platform.request.shopcart.address.data.EditorAddAddressItem;
import com.lanrerix.platform.request.shopcart.cart.RequesAddShoppingCart;
import com.lanrerix.platform.request.shopcart.cart.RequestShoppingCart;
import com.lanrerix.platform.request.shopcart.cart.RequestUpdataShoppingCartNum;
import com.lanrerix.platform.request.shopcart.cart.RequsetDeleteShoppingCart;
import com.lanrerix.platform.request.shopcart.cart.data.AddShoppCartItem;
import com.lanrerix.platform.request.shopcart.cart.data.CleanShoppingCartItem;
import com.lanrerix.platform.request.shopcart.cart.data.DeleteShoppingCartItem;
import com.lanrerix.platform.request.shopcart.cart.data.RequestCleanShoppingCart;
import com.lanrerix.platform.request.shopcart.cart.data.ShoppingCartImte;
import com.lanrerix.platform.request.shopcart.cart.data.UpdateCartNum;
import com.lanrerix.platform.request.shopcart.order.RequestGoldDetails;
import com.lanrerix.platform.request.shopcart.order.RequestReturnGoods;
import com.lanrerix.platform.request.shopcart.order.RequestSubmitFreeExchangeOrder;
import com.lanrerix.platform.request.shopcart.order.RequestSubmitOrders;
import com.lanrerix.platform.request.shopcart.order.RequestWXPlay;
import com.lanrerix.platform.request.shopcart.order.RequestWXPlayBack;
import com.lanrerix.platform.request.shopcart.order.RequsetOrderSettlement;
import com.lanrerix.platform.request.shopcart.order.data.GoldDetailsItem;
import com.lanrerix.platform.request.shopcart.order.data.OrderSettlementItem;
import com.lanrerix.platform.request.shopcart.order.data.ReturnGoodsResult;
import com.lanrerix.platform.request.shopcart.order.data.SubmitFreeExchangeOrderItem;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;
import com.lanrerix.platform.request.shopcart.order.data.WXPlayItem;
import com.lanrerix.platform.request.wx.RequestWX;
import com.lanrerix.platform.request.wx.data.WXinfo;

import java.util.ArrayList;

/**
 * 功能描述：哇哒市场相关业务逻辑
 */
public class MarketLogic extends BaseLogic implements IMarketLogic {

	/**
	 * The Context goes straight to BaseLogic; the mcontext field that the DAO lookups below pass
	 * to getInstance is not declared here, so it comes from the superclass.
	 */
	public MarketLogic(Context context) {
		super(context);
	}

	/**
	 * Sends SHOP_TOKEN_EXPIRE only when retcode is exactly 1000 and does nothing for any other
	 * code. It does not return a flag or stop the caller, so the calling handler still runs its
	 * own retcode branch afterwards. For example, in shopLogin a retcode of 1000 first sends
	 * SHOP_TOKEN_EXPIRE and then, because 1000 is not 0, also sends REQUEST_SHOP_LOGIN_ERROR.
	 */
	private void checkTokenEffect(CommonResult result) {
		if (result.retcode == 1000) {
			sendEmptyMesage(MarketMessage.SHOP_TOKEN_EXPIRE);
		}
	}

	/**
	 * 分类接口
	 */
	@Override
	public void requestAllClassify() {

	}

	/**
	 * 分类接口
	 */
	@Override
	public void requestSubClassify(String categoryid) {

	}

	/**
	 * 分类接口
	 */
	@Override
	public void requestClassifyTop() {
		// Only a SUCCESS event produces a message here; an ERROR or any other event sends nothing.
		// A screen that waits for the top classification list gets no failure signal from this
		// method.
		HotClassify hot = new HotClassify(new IReturnCallback<ClassifyResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ClassifyResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_TOPCLASSIFY_SUCCESS, result);
				}

			}
		});
		hot.exec();
	}

	/**
	 * 搜索接口
	 */
	@Override
	public void search(String keyword) {

	}

	/**
	 * 列表接口
	 */
	@Override
	public void requestList(String categoryid, String typeid) {
		// The same callback shape as the classification request. Only SUCCESS is reported, as
		// REQUEST_PRODUCT_LIST_SUCCESS with the whole ProductResult attached.
		ProductList list = new ProductList(new IReturnCallback<ProductResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ProductResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_PRODUCT_LIST_SUCCESS, result);
				}

			}
		});
		// Both filters are written onto this request instance, not onto the class, and are set
		// before exec() is called so the request carries them.
		list.categoryid = categoryid;
		list.typeid = typeid;
		list.exec();
	}

	/**
	 * 商品详情接口
	 */
	@Override
	public void requestDetail(String itemid) {
		// Success posts the ProductDetailResult under REQUEST_PRODUCT_DETAIL_SUCCESS; no other
		// event is reported.
		ProductDetail detail = new ProductDetail(new IReturnCallback<ProductDetailResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ProductDetailResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_PRODUCT_DETAIL_SUCCESS, result);
				}

			}
		});
		// The item id travels in the request's id field and must be set before exec().
		detail.id = itemid;
		detail.exec();
	}

	/**
	 * 猜你喜欢接口
	 */
	@Override
	public void requestLike() {
		// HotProduct returns the same ProductResult type as the product list. The message type,
		// REQUEST_LIKE_SUCCESS instead of REQUEST_PRODUCT_LIST_SUCCESS, is what lets a receiver
		// tell the two lists apart.
		HotProduct hot = new HotProduct(new IReturnCallback<ProductResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ProductResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_LIKE_SUCCESS, result);
				}

			}
		});
		hot.exec();
	}

	/**
	 * 请求首页顶置广告
	 */
	@Override
	public void requestAdTop() {
		requestTopAd topAd = new requestTopAd(new IReturnCallback<TopAdResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, TopAdResult result) {
				// On success the ads are stored before the message is sent. The message carries
				// the original TopAdResult, not the converted list.
				if (event == TaskType.ResponseEvent.SUCCESS) {
					ArrayList<AdModel> modelList = new ArrayList<AdModel>();
					// Each AdItem in the response is wrapped in an AdModel, one model per item,
					// keeping the server's order. A response with an empty list gives an empty
					// list to insert.
					for (AdItem item : result.adList) {
						modelList.add(new AdModel(item));
					}
					// All converted models go to AdDao in one insert call. requestShopAd does the
					// same conversion but writes to ShopAdDao instead, so the two ad sets live in
					// separate stores.
					AdDao.getInstance(mcontext).insert(modelList);
					sendMessage(MarketMessage.REQUEST_TOPAD_SUCCESS, result);
				}

			}
		});

		topAd.exec();
	}

	/**
	 * 登入哇哒市场
	 */
	@Override
	public void requestLoginMarket(String username, String pwd) {
		// Logs into the market with the given username and password. The outcome is split three
		// ways: needs registration, logged in, or error.
		RequestLoginMaket loginMaket = new RequestLoginMaket(new IReturnCallback<MaketAuthResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, MaketAuthResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// A status string of "10001" means the account must register first, and only
					// REQUEST_NEED_REG_SHOP is sent without the result. Any other status, for
					// example "0" or "10002", is treated as a successful login and sends the
					// MaketAuthResult.
					if (result.status.equals("10001")) {
						sendEmptyMesage(MarketMessage.REQUEST_NEED_REG_SHOP);
					} else {
						sendMessage(MarketMessage.REQUEST_LOGIN_MARKET_SUCCESS, result);
					}
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_LOGIN_MARKET_ERROR);
				}
			}
		});
		// Credentials are set on this instance before exec(). shopLogin sends the same kind of
		// login with values read from PlatformConfig instead.
		loginMaket.username = username;
		loginMaket.password = pwd;
		loginMaket.exec();

	}

	/**
	 * 商品下单接口
	 */
	@Override
	public void requestCreateOrder(long itemid, long number) {
		// Unlike most handlers here, the ERROR branch also attaches the result, so a receiver of
		// REQUEST_CREATE_ORDER_ERROR gets whatever CreateOrderResult the request delivered with
		// that event.
		RequestCreateOrder createOrder = new RequestCreateOrder(new IReturnCallback<CreateOrderResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, CreateOrderResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_CREATE_ORDER_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_CREATE_ORDER_ERROR, result);
				}

			}
		});
		// The method's number argument is sent as the request's quantity field; both are long, so
		// no conversion happens.
		createOrder.itemid = itemid;
		createOrder.quantity = number;
		createOrder.exec();
	}

	/**
	 * 注册接口
	 */
	@Override
	public void requestRegShop(String mobile, String credentials, String token) {
		// Registration needs the mobile number, credentials and a token. Success passes the
		// MaketAuthResult, and error sends only the type.
		RequestRegMaket regMaket = new RequestRegMaket(new IReturnCallback<MaketAuthResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, MaketAuthResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_REG_SHOP_SUCCESS, result);

				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_REG_SHOP_ERROR);

				}

			}
		});
		// All three values are set on this instance before exec().
		regMaket.mobile = mobile;
		regMaket.credentials = credentials;
		regMaket.token = token;
		regMaket.exec();
	}

	/**
	 * 我的哇哒接口 商家/商品
	 */
	@Override
	public void requestShopHome(final String shoptype, String weid, String lng, String lat) {
		// shoptype is final because the anonymous callback reads it when the response arrives, to
		// choose which success message to send.
		requestShopHome rt = new requestShopHome(new IReturnCallback<ShopHomeItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ShopHomeItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// Chooses the success message from the shoptype string passed in, not from
					// anything in the response. "0" gives REQUEST_SHOP_HOME_SUCCESS and "1" gives
					// REQUEST_SHOP_E_HOME_SUCCESS. Any other value, such as "2", sends nothing on
					// success. Errors use REQUEST_SHOP_HOME_ERROR for either type.
					if (shoptype.equals("0")) {
						sendMessage(MarketMessage.REQUEST_SHOP_HOME_SUCCESS, result);
					} else if (shoptype.equals("1")) {
						sendMessage(MarketMessage.REQUEST_SHOP_E_HOME_SUCCESS, result);

					}
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_SHOP_HOME_ERROR, result);
				}

			}
		});
		// These four assignments go through the class name requestShopHome, not the local rt, so
		// they set class-level fields. The values are shared by every instance and remain until
		// the next call replaces them.
		requestShopHome.shoptype = shoptype;
		requestShopHome.weid = weid;
		requestShopHome.lng = lng;
		requestShopHome.lat = lat;
		rt.exec();

	}

	/**
	 * 商家广告接口
	 */
	@Override
	public void requestShopAd() {
		// The shop-side twin of requestAdTop: same TopAdResult type and same AdItem-to-AdModel
		// conversion, but a different request and store, and it also reports errors.
		requestShopAd rt = new requestShopAd(new IReturnCallback<TopAdResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, TopAdResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					ArrayList<AdModel> modelList = new ArrayList<AdModel>();
					for (AdItem item : result.adList) {
						modelList.add(new AdModel(item));
					}
					// Shop ads are written to ShopAdDao before REQUEST_SHOP_AD_SUCCESS is sent.
					ShopAdDao.getInstance(mcontext).insert(modelList);
					sendMessage(MarketMessage.REQUEST_SHOP_AD_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					// The error message here carries the result object as well as the type.
					sendMessage(MarketMessage.REQUEST_SHOP_AD_ERROR, result);
				}
			}
		});
		rt.exec();
	}

	/**
	 * 使用已保存的账号登录商城
	 */
	@Override
	public void shopLogin() {
		// Logs into the shop with the credentials already saved in PlatformConfig, so it takes no
		// arguments.
		RequestShopLogin slg = new RequestShopLogin(new IReturnCallback<MaketAuthResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, MaketAuthResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// The token check runs first, so a retcode of 1000 yields SHOP_TOKEN_EXPIRE
					// before the login error below.
					checkTokenEffect(result);
					// Only retcode 0 counts as a login. Any other code, including 1000, sends
					// REQUEST_SHOP_LOGIN_ERROR with the result attached.
					if (result.retcode == 0) {
						sendMessage(MarketMessage.REQUEST_SHOP_LOGIN_SUCCESS, result);
					} else {
						sendMessage(MarketMessage.REQUEST_SHOP_LOGIN_ERROR, result);
					}
				} else if (event == TaskType.ResponseEvent.ERROR) {
					// A transport ERROR sends the same REQUEST_SHOP_LOGIN_ERROR type but without a
					// result. A receiver must allow for both forms.
					sendEmptyMesage(MarketMessage.REQUEST_SHOP_LOGIN_ERROR);
				}
			}
		});

		// The stored phone number is used as the username. Both values are read each time this
		// method runs, so changes saved in PlatformConfig apply to the next login.
		slg.username = PlatformConfig.getString("user_phoneno");
		slg.password = PlatformConfig.getString("user_password");
		slg.exec();
	}

	/**
	 * 我的哇哒-个人中心接口
	 */
	@Override
	public void requestShpMy() {
		// Loads the personal centre data. It shares ShopHomeItem with requestShopHome and
		// requestJiTuan, and uses the same retcode rules as shopLogin.
		requestShopMe rt = new requestShopMe(new IReturnCallback<ShopHomeItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ShopHomeItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// The token-expiry message comes before either result message. For retcode
					// 1000 the caller gets SHOP_TOKEN_EXPIRE and then REQUEST_SHOP_MY_ERROR.
					checkTokenEffect(result);
					if (result.retcode == 0) {
						// The ShopInfoDao cleanup below runs only when retcode is 0 and adList is
						// non-null and holds at least one item. An empty or missing list leaves
						// the stored entries as they are.
						if (result.adList != null && !result.adList.isEmpty()) {
							ArrayList<AdModel> modelList = new ArrayList<AdModel>();
							for (AdItem item : result.adList) {
								modelList.add(new AdModel(item));
							}

							// Removes the ShopInfoDao entries keyed 208, 209, 207 and 206, in that
							// order, before the success message is sent.
							ShopInfoDao.getInstance(mcontext).delete(208);
							ShopInfoDao.getInstance(mcontext).delete(209);
							ShopInfoDao.getInstance(mcontext).delete(207);
							ShopInfoDao.getInstance(mcontext).delete(206);

						}
						// REQUEST_SHOP_MY_SUCCESS is sent for every retcode of 0, whether or not
						// adList was present.
						sendMessage(MarketMessage.REQUEST_SHOP_MY_SUCCESS, result);
					} else {
						sendMessage(MarketMessage.REQUEST_SHOP_MY_ERROR, result);
					}
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOP_MY_ERROR);
				}

			}
		});
		rt.exec();

	}

	/**
	 * 互动接口
	 */
	@Override
	public void requestInteraction() {
		// Success stores the response's adlsit through AdDao and then sends the result. Error
		// sends only the type.
		RequestShopInteract rt = new RequestShopInteract(new IReturnCallback<ShopInteractionResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ShopInteractionResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// The list is passed straight to AdDao.insert without the AdItem-to-AdModel
					// loop used by requestAdTop. It shares the same store as the top ads.
					AdDao.getInstance(mcontext).insert(result.adlsit);
					sendMessage(MarketMessage.REQUEST_SHOP_INTERACTION_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOP_INTERACTION_ERROR);
				}
			}
		});
		rt.exec();

	}

	/**
	 * 商品列表接口
	 */

	@Override
	public void requesGoodsList(String typeid, String shoptype, String page) {
		// Success sends the GoodsListItem. Error uses the REQUEST_HOME_GOODSLSIT_ERROR constant as
		// spelled in MarketMessage.
		RequsetGoodsList rgoodslist = new RequsetGoodsList(new IReturnCallback<GoodsListItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, GoodsListItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_HOME_GOODSLIST_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_HOME_GOODSLSIT_ERROR);
				}
			}
		});
		// typeid, shoptype and page are class-level fields of RequsetGoodsList, set through the
		// class name. They are shared by every instance and keep the last call's values.
		RequsetGoodsList.typeid = typeid;
		RequsetGoodsList.shoptype = shoptype;
		RequsetGoodsList.page = page;
		rgoodslist.exec();
	}

	/**
	 * 商品详情
	 * 
	 * @param id
	 */
	@Override
	public void resquesGoodsDetail(String id) {
		// Success sends the GoodsDetailsRequest under REQUEST_HOME_GOODSDETAILS_SUCCESS. Error
		// sends only the type.
		RequestGoodsDetails rgd = new RequestGoodsDetails(new IReturnCallback<GoodsDetailsRequest>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, GoodsDetailsRequest result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_HOME_GOODSDETAILS_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_HOME_GOODSDETAILS_ERROR);
				}
			}
		});
		// goodsid is class-level on RequestGoodsDetails, so the last id set is the one any
		// instance carries.
		RequestGoodsDetails.goodsid = id;
		rgd.exec();
	}

	/**
	 * 购物车列表接口
	 */
	@Override
	public void resquesShoppingCart(String shoptype, String weid) {
		// Loads the cart for one shop type and shop id. Success sends the ShoppingCartImte result.
		RequestShoppingCart sCart = new RequestShoppingCart(new IReturnCallback<ShoppingCartImte>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ShoppingCartImte result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOPPINGCART_ERROR);
				}
			}
		});
		// Both cart parameters are class-level fields of RequestShoppingCart, set before exec().
		RequestShoppingCart.shoptype = shoptype;
		RequestShoppingCart.weid = weid;
		sCart.exec();
	}

	/**
	 * 添加商家接口
	 */
	@Override
	public void requestAddMerchant() {

	}

	/**
	 * 添加购物车
	 * 
	 * @param goodid
	 * @param weid
	 * @param optionid
	 */
	@Override
	public void requestAddShoppingCart(String goodid, String weid, String optionid) {
		// Adds one item to the cart. Success sends the AddShoppCartItem, and error sends only the
		// type.
		RequesAddShoppingCart addcart = new RequesAddShoppingCart(new IReturnCallback<AddShoppCartItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, AddShoppCartItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_ADD_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOPPINGCART_ADD_ERROR);
				}
			}
		});
		// goodid, weid and optionid are class-level on RequesAddShoppingCart. A value left over
		// from an earlier call stays there unless this method sets it again, which it does for all
		// three.
		RequesAddShoppingCart.goodid = goodid;
		RequesAddShoppingCart.weid = weid;
		RequesAddShoppingCart.optionid = optionid;
		addcart.exec();
	}

	/**
	 * 更新购物车商品数量
	 * 
	 * @param cartid
	 * @param num
	 */
	@Override
	public void requestUpdataShoppCartNum(String cartid, String num) {
		// Sets a cart line's quantity. Both cartid and num are passed as strings, exactly as
		// given.
		RequestUpdataShoppingCartNum cartNum = new RequestUpdataShoppingCartNum(new IReturnCallback<UpdateCartNum>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, UpdateCartNum result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_UPDATA_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOPPINGCART_UPDATA_ERROR);
				}
			}
		});
		// Class-level fields of RequestUpdataShoppingCartNum, set through the class name before
		// exec().
		RequestUpdataShoppingCartNum.cartid = cartid;
		RequestUpdataShoppingCartNum.num = num;
		cartNum.exec();
	}

	/**
	 * 删除购物车商品
	 * 
	 * @param cartid
	 */
	@Override
	public void requestDeleteShopingCart(String cartid) {
		// Removes one cart line by id. The callback body is empty, so this method posts no
		// MarketMessage for either outcome.
		RequsetDeleteShoppingCart deletecart = new RequsetDeleteShoppingCart(new IReturnCallback<DeleteShoppingCartItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, DeleteShoppingCartItem result) {

			}
		});
		// cartid is a class-level field of RequsetDeleteShoppingCart.
		RequsetDeleteShoppingCart.cartid = cartid;
		deletecart.exec();
	}

	@Override
	public void requestCleanShoppingCart() {
		// Takes no parameters and, like the single-line delete, posts no message from its
		// callback.
		RequestCleanShoppingCart clean = new RequestCleanShoppingCart(new IReturnCallback<CleanShoppingCartItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, CleanShoppingCartItem result) {

			}
		});
		clean.exec();
	}

	/**
	 * 地址列表
	 */
	@Override
	public void requestAddressList() {
		// Fetches the saved address list. Success sends the AddressListItem, and error sends only
		// the type.
		RequestAddressList address = new RequestAddressList(new IReturnCallback<AddressListItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, AddressListItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_ADDRESS_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOPPINGCART_ADDRESS_ERROR);
				}
			}
		});
		address.exec();
	}

	/**
	 * 添加、编辑地址接口
	 */
	@Override
	public void requestAddOrEditAddress(String realname, String mobile, String province, String city, String area, String address, String id) {
		// One request covers both adding and editing an address. Success and error use the
		// ADDADDRESS message pair in both cases.
		RequestEditOrAddAddress add = new RequestEditOrAddAddress(new IReturnCallback<EditorAddAddressItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, EditorAddAddressItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_ADDADDRESS_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOPPINGCART_ADDADDRESS_ERROR);
				}
			}
		});
		// Every address field is class-level on RequestEditOrAddAddress and set through the class
		// name, so the values persist across calls and instances until overwritten here.
		RequestEditOrAddAddress.realname = realname;
		RequestEditOrAddAddress.mobile = mobile;
		RequestEditOrAddAddress.province = province;
		RequestEditOrAddAddress.city = city;
		RequestEditOrAddAddress.area = area;
		RequestEditOrAddAddress.realname = realname;
		RequestEditOrAddAddress.address = address;
		RequestEditOrAddAddress.id = id;
		add.exec();
	}

	/**
	 * 删除地址
	 */
	@Override
	public void requestDeleteAddress(String id) {
		// Deletes one address. Success sends the DeleteAddressItem, and error sends only the type.
		RequestDeleteAddress delete = new RequestDeleteAddress(new IReturnCallback<DeleteAddressItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, DeleteAddressItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_DELETEADDRESS_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOPPINGCART_DELETEADDRESS_ERROR);
				}
			}
		});
		// id is class-level on RequestDeleteAddress and is set before exec().
		RequestDeleteAddress.id = id;
		delete.exec();
	}

	/**
	 * 结算(商城/万店优惠)
	 */
	@Override
	public void requestOrderSettlement(String itemid) {
		// Settles the cart for the given item id. It uses the same ORDERSETTLEMENT message pair as
		// requestImmediatelyBuy, so a receiver cannot tell from the type which of the two produced
		// it.
		RequsetOrderSettlement settlement = new RequsetOrderSettlement(new IReturnCallback<OrderSettlementItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, OrderSettlementItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_ORDERSETTLEMENT_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOPPINGCART_ORDERSETTLEMENT_ERROR);
				}
			}
		});
		// itemid is class-level on RequsetOrderSettlement.
		RequsetOrderSettlement.itemid = itemid;
		settlement.exec();
	}

	/**
	 * 立即购买结算（哇哒市场/万店优惠）
	 */
	@Override
	public void requestImmediatelyBuy(String itemid, String id, String op, String grade_id) {
		// Buy-now settlement also returns an OrderSettlementItem and reports through the same
		// success and error types as requestOrderSettlement.
		RequestImmediatelyBuy buy = new RequestImmediatelyBuy(new IReturnCallback<OrderSettlementItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, OrderSettlementItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_ORDERSETTLEMENT_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOPPINGCART_ORDERSETTLEMENT_ERROR);
				}

			}
		});
		// Unlike the cart settlement, these four values go on this instance's fields.
		buy.grade_id = grade_id;
		buy.op = op;
		buy.itemid = itemid;
		buy.id = id;
		buy.exec();

	}

	/**
	 * 提交订单（哇哒市场/万店优惠）
	 */
	@Override
	public void requestSubmitOrders(String addressid, String dispatchid, String paytypeid, String weids, String goods_num, String code, String commission,
			String remark, String jifen) {
		// Submits an order. Both success and error attach the SubmitOrdersItem. The success
		// constant is spelled REQUEST_SHOPPINGCART_SUBMITORDERS_SUCCES.
		RequestSubmitOrders submit = new RequestSubmitOrders(new IReturnCallback<SubmitOrdersItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, SubmitOrdersItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_SUBMITORDERS_SUCCES, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_SUBMITORDERS_ERROR, result);
				}
			}
		});
		// All nine order values are class-level fields of RequestSubmitOrders, set through the
		// class name and shared by every instance.
		RequestSubmitOrders.addressid = addressid;
		RequestSubmitOrders.dispatchid = dispatchid;
		RequestSubmitOrders.paytypeid = paytypeid;
		RequestSubmitOrders.weids = weids;
		RequestSubmitOrders.goods_num = goods_num;
		RequestSubmitOrders.code = code;
		RequestSubmitOrders.commission = commission;
		RequestSubmitOrders.remark = remark;
		RequestSubmitOrders.jifen = jifen;
		submit.exec();

	}

	/**
	 * 活动专场（哇哒市场/万店优惠）
	 */
	@Override
	public void requestActivityArea(String shoptype, String field, String weid, String page) {
		// Loads one page of an activity area. The error message also carries the result.
		RequestActivityArea area = new RequestActivityArea(new IReturnCallback<ActivityAreaItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ActivityAreaItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_HOME_ACTIVITYAREA_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_HOME_ACTIVITYAREA_ERROR, result);
				}

			}
		});
		// shoptype, field, weid and page are class-level on RequestActivityArea and keep their
		// values between calls.
		RequestActivityArea.shoptype = shoptype;
		RequestActivityArea.field = field;
		RequestActivityArea.weid = weid;
		RequestActivityArea.page = page;
		area.exec();
	}

	/**
	 * 订单详情（哇哒市场/万店优惠）
	 */
	@Override
	public void requestOrderDetails(String orderid, String apitype) {
		// Loads one order's details. apitype is passed alongside orderid, and both success and
		// error attach the OrderDetailResult.
		RequestOrderDetail detail = new RequestOrderDetail(new IReturnCallback<OrderDetailResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, OrderDetailResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SETTING_ORDERDETAILS_SUCCES, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_SETTING_ORDERDETAILS_ERROR, result);
				}

			}
		});
		// Both values are set on this instance before exec().
		detail.orderid = orderid;
		detail.apitype = apitype;
		detail.exec();
	}

	/**
	 * 设置默认地址（哇哒市场/万店优惠）
	 */
	@Override
	public void requestDefaultAdderss(String addressid) {
		// Marks one address as the default. Both outcomes carry the DefaultAddressItem.
		RequestDefaultAddress def = new RequestDefaultAddress(new IReturnCallback<DefaultAddressItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, DefaultAddressItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_DEFAULTADDRESS_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_DEFAULTADDRESS_ERROR, result);
				}

			}
		});
		// The argument addressid is stored in the request field spelled adressid.
		def.adressid = addressid;
		def.exec();
	}

	/**
	 * 推荐商家接口（万店优惠）
	 */
	@Override
	public void requestRecommendedBusinesses(String belongid) {
		// Lists recommended businesses for one belongid. Both success and error attach the result.
		RequestRecommendedBusinesses rrb = new RequestRecommendedBusinesses(new IReturnCallback<RecommendedBusinessesItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, RecommendedBusinessesItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_RECOMMENDEN_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_RECOMMENDEN_ERROR, result);
				}

			}
		});
		// belongid is set on this instance.
		rrb.belongid = belongid;
		rrb.exec();
	}

	/**
	 * 集团接口（万店优惠）
	 */
	@Override
	public void requestJiTuan(String shop_type, String address, String longitude, String latitude) {
		// The group request returns a ShopHomeItem, the same type used by requestShopHome and
		// requestShpMy, but reports under the JITUAN message pair.
		RequestJiTuan jt = new RequestJiTuan(new IReturnCallback<ShopHomeItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ShopHomeItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_JITUAN_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_JITUAN_ERROR, result);
				}

			}
		});
		// These are class-level fields of RequestJiTuan. The method's shop_type argument is stored
		// in the field shoptype.
		RequestJiTuan.shoptype = shop_type;
		RequestJiTuan.address = address;
		RequestJiTuan.longitude = longitude;
		RequestJiTuan.latitude = latitude;
		jt.exec();
	}

	/**
	 * 商家列表（万店优惠）
	 */
	@Override
	public void requestMerchantList(String id, String page, String longitude, String latitude) {
		// Lists one page of merchants near a location. Both outcomes attach the MerchantListItem.
		RequestMerchantList list = new RequestMerchantList(new IReturnCallback<MerchantListItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, MerchantListItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_MERCHANT_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_MERCHANT_ERROR, result);
				}
			}
		});
		list.id = id;
		list.page = page;
		// The arguments arrive as longitude then latitude but are stored as lat then lng; each
		// still goes to its own matching field.
		list.lat = latitude;
		list.lng = longitude;
		list.exec();
	}

	/**
	 * 微信回调（哇哒市场/万店优惠）
	 */
	@Override
	public void requestWXPlayBack(String ids) {
		// Reports the return from a WeChat payment for the given ids. Success sends the
		// WXPlayItem, and error sends only the type.
		RequestWXPlayBack wxback = new RequestWXPlayBack(new IReturnCallback<WXPlayItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, WXPlayItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_WXPAYSUCCESS_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_WXPAYSUCCESS_ERROR);
				}
			}
		});
		// ids is set on this instance before exec().
		wxback.ids = ids;
		wxback.exec();
	}

	/**
	 * 我的订单列表
	 */
	@Override
	public void requestGetMyOrderList(String status, String shop_type, String page) {
		// Loads one page of the user's orders filtered by status and shop type. Both outcomes
		// attach the MyOrderListResult.
		RequestMyOrderList myOrderList = new RequestMyOrderList(new IReturnCallback<MyOrderListResult>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, MyOrderListResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_GET_MYORDERLIST_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_GET_MYORDERLIST_ERROR, result);
				}
			}
		});
		// All three filters go on this instance's fields.
		myOrderList.status = status;
		myOrderList.shop_type = shop_type;
		myOrderList.page = page;
		myOrderList.exec();
	}

	/**
	 * 确认收货(哇哒市场/万店优惠)
	 */
	@Override
	public void requestReceivedGoods(String orderid, String apitype) {
		// Confirms receipt of an order. Success sends the ReceivedGoodsItem under
		// REQUEST_SETTING_ORDER_SUCCESS, and error sends only the type.
		RequestReceivedGoods rg = new RequestReceivedGoods(new IReturnCallback<ReceivedGoodsItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ReceivedGoodsItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SETTING_ORDER_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SETTING_ORDER_ERROR);
				}
			}
		});
		// apitype is set before orderid; both are instance fields and only need to be in place
		// before exec().
		rg.apitype = apitype;
		rg.orderid = orderid;
		rg.exec();
	}

	/**
	 * 微信支付(哇哒市场/万店优惠)
	 */
	@Override
	public void requestWXPlay(String orderid) {
		// The WeChat pay request returns a SubmitOrdersItem, the same type as order submission,
		// reported under the WXPLAY message pair.
		RequestWXPlay wx = new RequestWXPlay(new IReturnCallback<SubmitOrdersItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, SubmitOrdersItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_WXPLAY_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_WXPLAY_ERROR);
				}
			}
		});
		// orderid is set on this instance before exec().
		wx.orderid = orderid;
		wx.exec();
	}

	/**
	 * 金币明细
	 */
	@Override
	public void requestGoldDetails(String page, String type) {
		// Loads one page of gold coin details of the given type. Success sends the
		// GoldDetailsItem, and error sends only the type.
		RequestGoldDetails gold = new RequestGoldDetails(new IReturnCallback<GoldDetailsItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, GoldDetailsItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SETTING_GOLD_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SETTING_GOLD_ERROR);
				}
			}

		});
		// type and page are instance fields, set before exec().
		gold.type = type;
		gold.page = page;
		gold.exec();
	}

	/**
	 * 免费换（搜索接口）
	 */
	@Override
	public void requestFreeExchangeSearch(String keyword, String page) {
		// Searches free-exchange items by keyword, one page at a time. Error sends only the type.
		RequestFreeExchangeSearch search = new RequestFreeExchangeSearch(new IReturnCallback<FreeExchangeSearchItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, FreeExchangeSearchItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_SEARCH_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_EXCHANGE_SEARCH_ERROR);
				}
			}
		});
		// page and keyword are set on this instance.
		search.page = page;
		search.keyword = keyword;
		search.exec();
	}

	/**
	 * 筛选接口
	 */
	@Override
	public void requestPriceScreening(String min_price, String max_price, String page) {
		// Filters by a price range and page, with all three values passed as strings. Both
		// outcomes attach the PriceScreeningItem.
		RequestPriceScreening screening = new RequestPriceScreening(new IReturnCallback<PriceScreeningItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, PriceScreeningItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_SCREENING_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_SCREENING_ERROR, result);
				}
			}
		});
		// min_price and max_price go unchanged to the request; this method does not compare them.
		screening.min_price = min_price;
		screening.max_price = max_price;
		screening.page = page;
		screening.exec();
	}

	/**
	 * 提交免费换订单接口
	 */
	@Override
	public void requestSubmitFreeExchangeOrder(String addressid, String dispatchid, String id, String optionid) {
		// Submits a free-exchange order for one item and option. Success sends the
		// SubmitFreeExchangeOrderItem, and error sends only the type.
		RequestSubmitFreeExchangeOrder exchange = new RequestSubmitFreeExchangeOrder(new IReturnCallback<SubmitFreeExchangeOrderItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, SubmitFreeExchangeOrderItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPPINGCART_FREEEXCHANGE_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOPPINGCART_FREEEXCHANGE_ERROR);
				}
			}
		});
		// All four values are instance fields of this request.
		exchange.addressid = addressid;
		exchange.dispatchid = dispatchid;
		exchange.id = id;
		exchange.optionid = optionid;
		exchange.exec();
	}

	/**
	 * 商家列表接口
	 */
	@Override
	public void requestShop(String searchkey, String page) {
		// Searches the shop list by key and page. Success sends the ShopListResult, and error
		// sends only the type.
		RequestShop shop = new RequestShop(new IReturnCallback<ShopListResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ShopListResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOP_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_SHOP_ERROR);
				}
			}
		});
		// searchkey and page go on this instance before exec().
		shop.searchkey = searchkey;
		shop.page = page;
		shop.exec();
	}

	/**
	 * 首页免费换接口
	 */
	@Override
	public void requestfreeexchange(String source, String field, String page, String min_price, String max_price, String weid) {
		// Loads the home-page free-exchange list with sorting, price range and shop filters. Error
		// sends only the type.
		RequestFreeExchange exchange = new RequestFreeExchange(new IReturnCallback<FreeExchangeResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, FreeExchangeResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_FREEEXCHANGE_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_FREEEXCHANGE_ERROR);
				}
			}
		});
		// The source argument is stored in the request field page_source; the other five keep
		// their names.
		exchange.page_source = source;
		exchange.field = field;
		exchange.page = page;
		exchange.min_price = min_price;
		exchange.max_price = max_price;
		exchange.weid = weid;
		exchange.exec();
	}

	/**
	 * 首页互动接口
	 */
	@Override
	public void requestinteractionnew() {
		// Loads the new home interaction data. It takes no parameters and is separate from
		// requestInteraction, which also writes ads to AdDao.
		RequestInteractNew interact = new RequestInteractNew(new IReturnCallback<InteractionNewResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, InteractionNewResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_INTERACTION_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_INTERACTION_ERROR);
				}
			}
		});
		interact.exec();
	}

	/**
	 * 商家接口
	 */

	@Override
	public void requestbusinessProfile(String weid, String lat, String lng) {
		// Loads one business's profile for a position. Success sends the BusinessInfoResult, and
		// error sends only the type.
		RequestBusinessProfile businessprofile = new RequestBusinessProfile(new IReturnCallback<BusinessInfoResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, BusinessInfoResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_BUSINESSPROFILE_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_BUSINESSPROFILE_ERROR);
				}
			}
		});
		// weid, lat and lng go on this instance's fields.
		businessprofile.weid = weid;
		businessprofile.lat = lat;
		businessprofile.lng = lng;
		businessprofile.exec();
	}

	/**
	 * 商家商品接口
	 */

	@Override
	public void requestbusinessGoods(String weid, String psize) {
		// Loads a business's goods, with psize passed as a string page size. Error sends only the
		// type.
		RequestBusinessGoods goods = new RequestBusinessGoods(new IReturnCallback<BusinessGoodsResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, BusinessGoodsResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_BUSINESSGOODS_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_BUSINESSGOODS_ERROR);
				}
			}
		});
		// Both values are set on this instance before exec().
		goods.weid = weid;
		goods.psize = psize;
		goods.exec();
	}

	/**
	 * 集团分页接口
	 */
	@Override
	public void requestJiTuanPage(String shop_type, String adress, String longitude, String latitude, String page) {
		// The paged group request returns a JiTuanItem, unlike requestJiTuan's ShopHomeItem, and
		// uses its own JITUANPAGE message pair. Both outcomes attach the result.
		RequestJiTuanPage jtpage = new RequestJiTuanPage(new IReturnCallback<JiTuanItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, JiTuanItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_JITUANPAGE_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_EXCHANGE_JITUANPAGE_ERROR, result);
				}
			}
		});
		// Unlike requestJiTuan, these are instance fields. The argument spelled adress goes to a
		// field of the same spelling.
		jtpage.shop_type = shop_type;
		jtpage.adress = adress;
		jtpage.longitude = longitude;
		jtpage.latitude = latitude;
		jtpage.page = page;
		jtpage.exec();
	}

	/**
	 * 获取微信信息
	 */
	@Override
	public void requestWX() {
		// Fetches WeChat info with no parameters. Success sends the WXinfo, and error sends only
		// the type.
		RequestWX wx = new RequestWX(new IReturnCallback<WXinfo>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, WXinfo result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_WX_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(MarketMessage.REQUEST_WX_ERROR);
				}
			}
		});
		wx.exec();
	}

	/**
	 * 申请退换货接口
	 */
	@Override
	public void requestReturnGoods(String items_id, String case_type, String service_type, String note) {
		// Files a return or exchange for an order item. Both success and error attach the
		// ReturnGoodsResult.
		RequestReturnGoods returngoods = new RequestReturnGoods(new IReturnCallback<ReturnGoodsResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ReturnGoodsResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_RETURNGOODS_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_RETURNGOODS_ERROR, result);
				}
			}
		});
		// All four values are instance fields of this request.
		returngoods.items_id = items_id;
		returngoods.case_type = case_type;
		returngoods.service_type = service_type;
		returngoods.note = note;
		returngoods.exec();
	}

	/**
	 * 提交评论接口
	 */
	@Override
	public void requestSubComment(String op, String orderid, String goodsid, String comment, String comment_rank) {
		// Submits a comment and its rank for one goods item in an order. Both outcomes attach the
		// SubCommentResult.
		RequestSubComment subcomment = new RequestSubComment(new IReturnCallback<SubCommentResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, SubCommentResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SUBCOMMENT_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_SUBCOMMENT_ERROR, result);
				}
			}
		});
		// op, orderid, goodsid, comment and comment_rank are all set on this instance before
		// exec().
		subcomment.op = op;
		subcomment.orderid = orderid;
		subcomment.goodsid = goodsid;
		subcomment.comment = comment;
		subcomment.comment_rank = comment_rank;
		subcomment.exec();
	}

	/**
	 *全部评论接口
	 */
	@Override
	public void requestAllComment(String goodsid, String level, String page) {
		// Loads one page of a goods item's comments at a given level. Both outcomes attach the
		// CommentResult.
		RequestAllComment comment = new RequestAllComment(new IReturnCallback<CommentResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, CommentResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_ALLCOMMENT_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_ALLCOMMENT_ERROR, result);
				}
			}
		});
		comment.goodsid = goodsid;
		comment.level = level;
		comment.page = page;
		comment.exec();
	}

	/**
	 * 查看物流接口
	 */
	@Override
	public void requestExpress(String orderid) {
		// Queries delivery tracking for an order. Both outcomes attach the ExpressQueryResult.
		RequestExpress expre = new RequestExpress(new IReturnCallback<ExpressQueryResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, ExpressQueryResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_QUERYEXPRESS_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_QUERYEXPRESS_ERROR, result);
				}
			}
		});
		expre.orderid = orderid;
		expre.exec();
	}

	/**
	 * 乐享购提交接口
	 */
	@Override
	public void requestHappyShopping(String weid, String amount, String money, String no_discount_amount, String paytypeid, String remark) {
		// Submits a payment with its amounts and pay type. The else branch below catches every
		// event that is not SUCCESS, not only ERROR.
		RequestHappyShoppingPay pay = new RequestHappyShoppingPay(new IReturnCallback<HappyShoppingPayItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, HappyShoppingPayItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_HAPPYSHOPPINGPAY_SUCCESS, result);
				} else {
					sendMessage(MarketMessage.REQUEST_HAPPYSHOPPINGPAY_ERROR, result);
				}
			}
		});
		// The six values are set on this instance in an order that differs from the parameter
		// list; only being set before exec() matters.
		pay.weid = weid;
		pay.amount = amount;
		pay.paytypeid = paytypeid;
		pay.remark = remark;
		pay.money = money;
		pay.no_discount_amount = no_discount_amount;
		pay.exec();
	}

	/**
	 * 折扣接口
	 */
	@Override
	public void requestPayDiscounts(String weid) {
		// Looks up the payment discount for one shop id. The response type is WodaChargeResult,
		// and both outcomes attach it.
		RequestPayDiscount expre = new RequestPayDiscount(new IReturnCallback<WodaChargeResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, WodaChargeResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_PAYDISCOUNT_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(MarketMessage.REQUEST_PAYDISCOUNT_ERROR, result);
				}
			}
		});
		expre.weid = weid;
		expre.exec();
	}

	/**
	 * 充值接口
	 */

	@Override
	public void requestWodaShopCharge(String rechargetype, String quantity, String money, String paytypeid) {
		// The recharge request reuses HappyShoppingPayItem as its result type. Like
		// requestHappyShopping, its else branch treats every non-SUCCESS event as an error.
		RequestWodaChargePay pay = new RequestWodaChargePay(new IReturnCallback<HappyShoppingPayItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, HappyShoppingPayItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(MarketMessage.REQUEST_SHOPCHARGE_SUCCESS, result);
				} else {
					sendMessage(MarketMessage.REQUEST_SHOPCHARGE_ERROR, result);
				}
			}
		});
		// rechargetype, quantity, paytypeid and money are instance fields, all set before exec().
		pay.rechargetype = rechargetype;
		pay.quantity = quantity;
		pay.paytypeid = paytypeid;
		pay.money = money;
		pay.exec();
	}
	
}
