package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.WechatsListModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.comment.data.CommentResult;
import com.lanrerix.platform.request.freegold.data.HomeGiftResult;
import com.lanrerix.platform.request.market.exchange.data.JiTuanItem;
import com.lanrerix.platform.request.market.exchange.data.PriceScreeningItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeResult;
import com.lanrerix.platform.request.market.interact.data.FreeGoodsDetail;
import com.lanrerix.platform.request.setting.data.AddMerchantItem;
import com.lanrerix.platform.request.setting.data.LoadBusinessBean;
import com.lanrerix.platform.request.setting.data.SJBean;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.stub.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the merchant and goods jobs rest on, through MarketLogic / UserLogic against the
 * server stand-in: paging and the city and position of the nearby list, the coin range of free
 * exchange, the price screening, comment levels, a merchant card used once, switching only to a
 * bound merchant, a gift claimed once and the eeshop's stock.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketRulesTest {

	private static final String PHONE = "13800138012";
	/** Zhongguancun, Beijing: 海淀书店 is next door, 东城便利店 nearer than 哇哒优选. */
	private static final String LAT = "39.9800", LNG = "116.3200";

	private StubServer server;
	private IMarketLogic market;
	private IUserLogic user;
	private final List<Message> messages = new CopyOnWriteArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		AppRun.coldStart();
		PlatformConfig.setValue("current_ciyt", "北京"); // the city the first tab stores
		market = LogicFactory.getLogicByClass(IMarketLogic.class);
		user = LogicFactory.getLogicByClass(IUserLogic.class);
		market.addHandler(handler);
		user.addHandler(handler);
	}

	@After
	public void tearDown() {
		market.romoveHander(handler);
		user.romoveHander(handler);
		StubServer.stopProxied();
	}

	@Test
	public void nearbyMerchantsAreOfTheCityNearestFirstAndPaged() throws Exception {
		String beijing = Base64_change.encode("北京".getBytes("UTF-8"));
		market.requestJiTuan("1", beijing, LNG, LAT);
		ShopHomeItem first = (ShopHomeItem) await(MarketMessage.REQUEST_EXCHANGE_JITUAN_SUCCESS).obj;
		assertEquals(1, first.code);
		assertEquals(names("海淀书店", "东城便利店", "哇哒优选", "朝阳水果铺"), names(first.wechatsList));
		assertTrue(first.wechatsList.get(0).distance.matches("\\d+m"));
		assertTrue(first.wechatsList.get(1).distance.endsWith("km"));

		market.requestJiTuanPage("1", beijing, LNG, LAT, "2");
		assertEquals(names("丰台咖啡馆"), names(((JiTuanItem) await(MarketMessage.REQUEST_EXCHANGE_JITUANPAGE_SUCCESS).obj).wechatsList));
		market.requestJiTuanPage("1", beijing, LNG, LAT, "3");
		assertTrue(((JiTuanItem) await(MarketMessage.REQUEST_EXCHANGE_JITUANPAGE_SUCCESS).obj).wechatsList.isEmpty());

		market.requestJiTuan("1", Base64_change.encode("上海".getBytes("UTF-8")), "121.47", "31.23");
		assertEquals(names("浦东咖啡馆"), names(((ShopHomeItem) await(MarketMessage.REQUEST_EXCHANGE_JITUAN_SUCCESS).obj).wechatsList));
	}

	@Test
	public void aMerchantCardBindsOnceAndOnlyBoundMerchantsAreSwitchedTo() throws Exception {
		login();
		user.requestAddMerchant("88340003", "000000");
		assertEquals(0, ((AddMerchantItem) await(UserMessage.REQUEST_ADDMERCHANT_SUCCESS).obj).code);
		user.requestAddMerchant("88340003", "775102");
		AddMerchantItem added = (AddMerchantItem) await(UserMessage.REQUEST_ADDMERCHANT_SUCCESS).obj;
		assertEquals(1, added.code);
		assertEquals("27", added.weid);
		user.requestAddMerchant("88340003", "775102");
		assertEquals(0, ((AddMerchantItem) await(UserMessage.REQUEST_ADDMERCHANT_SUCCESS).obj).code);

		user.LoadBusiness("19", PlatformConfig.getString("token"));
		List<String> weids = new ArrayList<String>();
		for (SJBean b : ((LoadBusinessBean) await(UserMessage.LOAD_BUSINESS_SUCCESS).obj).beans) {
			weids.add(b.weid);
		}
		assertEquals(names("19", "27"), weids);

		user.QHSJFunction(PHONE, "31");
		await(UserMessage.QHSJ_ERROR);
		user.QHSJFunction(PHONE, "27");
		await(UserMessage.QHSJ_SUCCESS);
	}

	@Test
	public void aShopGiftIsClaimedOnceAndOnlyWhereThereIsOne() throws Exception {
		login();
		user.requestHomeGift("19", "1");
		HomeGiftResult gift = (HomeGiftResult) await(UserMessage.REQUEST_HOMEGIFT_SUCCESS).obj;
		assertEquals(1, gift.code);
		assertTrue(gift.data.contains("新人礼包"));
		user.requestHomeGift("19", "1");
		assertEquals(0, ((HomeGiftResult) await(UserMessage.REQUEST_HOMEGIFT_SUCCESS).obj).code);
		user.requestHomeGift("31", "0");
		assertEquals(0, ((HomeGiftResult) await(UserMessage.REQUEST_HOMEGIFT_SUCCESS).obj).code);
	}

	@Test
	public void freeExchangeKeepsToTheCoinRangeAndTheShop() throws Exception {
		market.requestfreeexchange("", "", "1", "400", "1500", "19");
		FreeExchangeResult all = (FreeExchangeResult) await(MarketMessage.REQUEST_FREEEXCHANGE_SUCCESS).obj;
		assertEquals(names("105", "106"), freeIds(all));
		market.requestfreeexchange("", "", "1", "", "", "19");
		assertEquals(names("105", "106", "107"), freeIds((FreeExchangeResult) await(MarketMessage.REQUEST_FREEEXCHANGE_SUCCESS).obj));
		market.requestfreeexchange("home", "", "1", "", "", "27");
		assertEquals(names("107"), freeIds((FreeExchangeResult) await(MarketMessage.REQUEST_FREEEXCHANGE_SUCCESS).obj));
		market.requestfreeexchange("", "isnew", "1", "", "", "19");
		assertEquals(names("106"), freeIds((FreeExchangeResult) await(MarketMessage.REQUEST_FREEEXCHANGE_SUCCESS).obj));
	}

	@Test
	public void priceScreeningListsExchangeGoodsInTheRangeCheapestFirst() throws Exception {
		market.requestPriceScreening("1", "40", "1");
		List<String> ids = new ArrayList<String>();
		for (ActivityAreaModel g : ((PriceScreeningItem) await(MarketMessage.REQUEST_EXCHANGE_SCREENING_SUCCESS).obj).goodslist) {
			ids.add(g.id);
		}
		assertEquals(names("107"), ids);
	}

	@Test
	public void commentsAreCountedAndFilteredByLevel() throws Exception {
		market.requestAllComment("101", "", "1");
		CommentResult all = (CommentResult) await(MarketMessage.REQUEST_ALLCOMMENT_SUCCESS).obj;
		assertEquals("3", all.totalcount);
		assertEquals("2", all.bestcount);
		assertEquals("0", all.midcount);
		assertEquals("1", all.badcount);
		assertEquals("还可以", all.commentList.get(0).content);
		market.requestAllComment("101", "bad", "1");
		CommentResult bad = (CommentResult) await(MarketMessage.REQUEST_ALLCOMMENT_SUCCESS).obj;
		assertEquals(1, bad.commentList.size());
		assertEquals("有几颗压坏了", bad.commentList.get(0).content);
	}

	@Test
	public void anEeshopOrderTakesFromTheStockAndIsRefusedBeyondIt() throws Exception {
		market.requestCreateOrder(10002L, 4L);
		await(MarketMessage.REQUEST_CREATE_ORDER_SUCCESS);
		market.requestCreateOrder(10002L, 2L);
		await(MarketMessage.REQUEST_CREATE_ORDER_ERROR);
		market.requestCreateOrder(10004L, 1L);
		await(MarketMessage.REQUEST_CREATE_ORDER_ERROR);
	}

	private void login() throws Exception {
		JobStart.signUp(server, PHONE, "secret1");
	}


	private static List<String> names(String... names) {
		List<String> out = new ArrayList<String>();
		for (String n : names) {
			out.add(n);
		}
		return out;
	}

	private static List<String> names(List<WechatsListModel> shops) {
		List<String> out = new ArrayList<String>();
		for (WechatsListModel m : shops) {
			out.add(m.name);
		}
		return out;
	}

	private static List<String> freeIds(FreeExchangeResult r) {
		List<String> out = new ArrayList<String>();
		for (FreeGoodsDetail g : r.freegoodsList) {
			out.add(g.id);
		}
		return out;
	}

	/** Answers come back on the main looper: wait for the id. */
	private Message await(int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : messages) {
				if (m.what == what) {
					messages.remove(m);
					return m;
				}
			}
			Thread.sleep(20);
		}
		fail("no message " + what + " (got " + messages + ")");
		return null;
	}
}
