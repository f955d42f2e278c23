package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lanrerix.client.AppRun;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.WechatsListModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.exchange.BusinessProfileActivity;
import com.lanrerix.client.ui.exchange.ExchangeFragment;
import com.lanrerix.client.ui.exchange.FreeExchangeActivity;
import com.lanrerix.client.ui.exchange.GoodsSearchActivity;
import com.lanrerix.client.ui.exchange.LocationActivity;
import com.lanrerix.client.ui.exchange.RecommendedBusinessesActivity;
import com.lanrerix.client.ui.exchange.ShopSearchActivity;
import com.lanrerix.client.ui.exchange.exchange.Main_ExchangeFragment;
import com.lanrerix.client.ui.home.DetailsWebActivity;
import com.lanrerix.client.ui.home.DiscountActivity;
import com.lanrerix.client.ui.home.HomeFragment;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.home.HomeGoodsListActivtiy;
import com.lanrerix.client.ui.home.SJLBActivity;
import com.lanrerix.client.ui.mall.BrandPreferenceActivity;
import com.lanrerix.client.ui.mall.SaleFragment_Main;
import com.lanrerix.client.ui.map.BaidumapActivity;
import com.lanrerix.client.ui.market.CreateOrderActivty;
import com.lanrerix.client.ui.market.MarketFragment;
import com.lanrerix.client.ui.market.OrderDetailActivity;
import com.lanrerix.client.ui.market.OrderListActivity;
import com.lanrerix.client.ui.market.ProductDetailActivity;
import com.lanrerix.client.ui.market.ProductListActivity;
import com.lanrerix.client.ui.setting.order.CommentQueryActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinesses;
import com.lanrerix.platform.request.market.exchange.data.ShopInfo;
import com.lanrerix.platform.request.market.interact.data.FreeGoodsDetail;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.setting.data.SJBean;
import com.lanrerix.platform.request.shopcart.address.data.AddressListItem;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.stub.server.StubServer;
import com.zbar.lib.CaptureActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Finding merchants, a merchant's shop home and its dealings, finding
 * goods, a product, the mall tab and the eeshop market, through the screens against the stand-in
 * server and its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

	private static final String PHONE = "13900139012";

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		System.setProperty(LocationClient.LOCATION_PROPERTY, "39.9800,116.3200,北京市");
		ExchangeFragment.latitude = null;
		ExchangeFragment.longitude = null;
		ExchangeFragment.address = null;
		AppRun.coldStart();
		JobStart.signUp(server, PHONE, "secret1");
		AppRun.waitUntil("the location fix", () -> ExchangeFragment.latitude != null);
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.LOCATION_PROPERTY);
		// the fix ClientApplication gave the screens' statics does not carry over to other tests
		ExchangeFragment.latitude = null;
		ExchangeFragment.longitude = null;
		ExchangeFragment.address = null;
		HomeFragment.latitude = null;
		HomeFragment.longitude = null;
		System.clearProperty(CaptureActivity.SCAN_PROPERTY);
		StubServer.stopProxied();
	}

	/** The merchants near the fix in its city, the next page, another city, a shop search, a scan. */
	@Test
	public void findsMerchantsNearbyByCityBySearchAndByScan() throws Exception {
		ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = run.get();
		AdapterView<?> shops = (AdapterView<?>) main.findViewById(R.id.product_list);
		AppRun.waitUntil("the nearby merchants", () -> shops.getAdapter() != null && shops.getAdapter().getCount() == 4);
		assertEquals(Arrays.asList("海淀书店", "东城便利店", "哇哒优选", "朝阳水果铺"), names(shops.getAdapter()));
		assertEquals("北京", ((TextView) main.findViewById(R.id.tv_dingweitxt)).getText().toString());

		pullUp((PullToRefreshLayout) main.findViewById(R.id.refresh_exchange));
		AppRun.waitUntil("the next page", () -> shops.getAdapter().getCount() == 5);
		assertEquals("丰台咖啡馆", names(shops.getAdapter()).get(4));

		main.findViewById(R.id.ll_dingwei).performClick();
		LocationActivity cities = AppRun.follow(main, LocationActivity.class);
		AdapterView<?> grid = (AdapterView<?>) cities.findViewById(R.id.gv_city);
		grid.performItemClick(null, Arrays.asList(cities.getResources().getStringArray(R.array.s2_hot_cities)).indexOf("上海"), 0);
		assertTrue(cities.isFinishing());
		run.pause().stop().restart().start().resume();
		AppRun.waitUntil("the merchants of Shanghai", () -> names(shops.getAdapter()).equals(Arrays.asList("浦东咖啡馆")));
		assertEquals("上海", ((TextView) main.findViewById(R.id.tv_dingweitxt)).getText().toString());

		main.findViewById(R.id.et_searchstr).performClick();
		ShopSearchActivity search = AppRun.follow(main, ShopSearchActivity.class);
		((EditText) search.findViewById(R.id.et_searchstr)).setText("咖啡");
		search.findViewById(R.id.tv_search).performClick();
		AdapterView<?> found = (AdapterView<?>) search.findViewById(R.id.lv_shoplist);
		AppRun.waitUntil("the shops found", () -> found.getAdapter().getCount() == 1);
		assertEquals("浦东咖啡馆", ((ShopInfo) found.getAdapter().getItem(0)).name);

		System.setProperty(CaptureActivity.SCAN_PROPERTY, "http://203.0.113.10/app/shop.php?weid=27");
		main.findViewById(R.id.right_image).performClick();
		CaptureActivity scanner = AppRun.follow(main, CaptureActivity.class);
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		assertEquals("http://203.0.113.10/app/shop.php?weid=27",
				shadowOf(scanner).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));
	}


	/** A merchant of the list opens on its shop home: its row, ads, category grid, specials, goods. */
	@Test
	public void opensAMerchantsShopHome() {
		MainActivity main = AppRun.open(MainActivity.class, null);
		AdapterView<?> shops = (AdapterView<?>) main.findViewById(R.id.product_list);
		AppRun.waitUntil("the nearby merchants", () -> shops.getAdapter() != null && shops.getAdapter().getCount() == 4);
		shops.getAdapter().getView(names(shops.getAdapter()).indexOf("哇哒优选"), null, shops).performClick();
		HomeFragment_Main home = AppRun.follow(main, HomeFragment_Main.class);

		TextView name = (TextView) home.findViewById(R.id.shop_name);
		AppRun.waitUntil("the shop home", () -> "哇哒优选".equals(name.getText().toString()));
		assertEquals("到店领取新人礼包一份", text(home, R.id.tv_gift));
		assertEquals("北京市北京东城区王府井大街88号", text(home, R.id.tv_shop_desc));
		assertEquals("01065228800", text(home, R.id.tv_shop_phone));
		assertTrue(text(home, R.id.tv_shop_distance).matches("距离：\\d+\\.\\dkm"));
		TipViewPager ads = (TipViewPager) home.findViewById(R.id.keyboard_viewpager);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertEquals(2, ((KeyboardAdapter) ads.getViewPager().getAdapter()).getCount());
		ViewPager grid = (ViewPager) home.findViewById(R.id.vp_id);
		assertEquals(1, grid.getAdapter().getCount());
		layout(home);
		AdapterView<?> categories = (AdapterView<?>) grid.getChildAt(0);
		assertEquals(3, categories.getAdapter().getCount());
		AdapterView<?> goods = (AdapterView<?>) home.findViewById(R.id.product_list);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < goods.getAdapter().getCount(); i++) {
			ids.add(((ActivityAreaModel) goods.getAdapter().getItem(i)).id);
		}
		assertEquals(Arrays.asList("101", "102", "103"), ids);
	}

	/** Bind a merchant with its card number and key, then switch the shop home to it. */
	@Test
	public void bindsAMerchantWithItsCardAndSwitchesToIt() {
		MainActivity main = AppRun.open(MainActivity.class, null);
		main.findViewById(R.id.tab_rb_mine).performClick();
		AppRun.settle(100);
		main.findViewById(R.id.rl_storage).performClick();
		SJLBActivity mine = AppRun.follow(main, SJLBActivity.class);
		AdapterView<?> own = (AdapterView<?>) mine.findViewById(R.id.shop_sjlb_lv);
		AppRun.waitUntil("my merchant", () -> own.getAdapter().getCount() == 1);
		layout(mine);
		own.performItemClick(own.getChildAt(0), 0, 0);
		ActivityController<HomeFragment_Main> run = follow(mine, HomeFragment_Main.class);
		HomeFragment_Main home = run.get();
		AppRun.waitUntil("the shop home", () -> "哇哒优选".equals(text(home, R.id.shop_name)));
		home.findViewById(R.id.save_userinfo_btn).performClick();
		ActivityController<SJLBActivity> list = follow(home, SJLBActivity.class);
		SJLBActivity merchants = list.get();
		AdapterView<?> rows = (AdapterView<?>) merchants.findViewById(R.id.shop_sjlb_lv);
		AppRun.waitUntil("my merchants", () -> rows.getAdapter().getCount() == 1);

		((CheckBox) merchants.findViewById(R.id.rb_add)).setChecked(true);
		((EditText) merchants.findViewById(R.id.et_kahao)).setText("88340003");
		((EditText) merchants.findViewById(R.id.et_miyao)).setText("775102");
		merchants.findViewById(R.id.ll_submit).performClick();
		AppRun.waitUntil("the merchant added", () -> "27".equals(PlatformConfig.getString("wedid")));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		list.pause().resume();
		AppRun.waitUntil("my merchants", () -> rows.getAdapter().getCount() == 2);
		assertEquals("东城便利店", ((SJBean) rows.getAdapter().getItem(1)).name);

		layout(merchants);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertEquals("27", PlatformConfig.getString("wedid"));
		assertTrue(merchants.isFinishing());
		run.pause().stop().restart().start().resume();
		AppRun.waitUntil("the other shop home", () -> "东城便利店".equals(text(home, R.id.shop_name)));
	}

	/** Favourite the shop, claim its gift (once), call it, chat with its service, its profile and map. */
	@Test
	public void dealsWithAMerchant() {
		JobStart.callMode(1);
		HomeFragment_Main home = shopHome("哇哒优选");

		home.findViewById(R.id.right_image1).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.ly_menu2).performClick();
		AppRun.waitUntil("the shop kept", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		home.findViewById(R.id.tv_gift).performClick();
		AppRun.waitUntil("the gift", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("领取成功：新人礼包"));
		home.findViewById(R.id.tv_gift).performClick();
		AppRun.waitUntil("the gift refused", () -> "您已领取过该礼品".equals(ShadowToast.getTextOfLatestToast()));

		home.findViewById(R.id.tv_shop_phone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_sure).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("csip:01065228800", call.getDataString());

		home.findViewById(R.id.iv_chat).performClick();
		AdapterView<?> service = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.customer_list);
		service.performItemClick(null, 0, 0);
		AppRun.follow(home, DetailsWebActivity.class);
		assertEquals("http://chat.service.example/?shop=19&user=kefu1&mobile=" + PHONE, DetailsWebActivity.weburl);

		BusinessProfileActivity profile = AppRun.open(BusinessProfileActivity.class, null);
		AppRun.waitUntil("the profile", () -> "哇哒优选".equals(text(profile, R.id.tv_title)));
		assertEquals("北京市北京东城区王府井大街88号", text(profile, R.id.tv_address));
		AdapterView<?> goods = (AdapterView<?>) profile.findViewById(R.id.product_list);
		assertEquals(4, goods.getAdapter().getCount());
		profile.findViewById(R.id.tv_more).performClick();
		AppRun.waitUntil("its recommended goods", () -> goods.getAdapter().getCount() == 3);
		profile.findViewById(R.id.tv_address).performClick();
		AppRun.follow(profile, BaidumapActivity.class);
		assertEquals(39.9139, BaidumapActivity.lat, 1e-9);
		assertEquals(116.4103, BaidumapActivity.lng, 1e-9);
	}

	/** Goods of a category, the discount area, free exchange by coin range, a keyword search. */
	@Test
	public void findsGoodsByCategoryDiscountCoinsAndKeyword() {
		HomeFragment_Main home = shopHome("哇哒优选");

		layout(home);
		AdapterView<?> categories = (AdapterView<?>) ((ViewPager) home.findViewById(R.id.vp_id)).getChildAt(0);
		categories.performItemClick(null, 0, 0);
		HomeGoodsListActivtiy category = AppRun.follow(home, HomeGoodsListActivtiy.class);
		AdapterView<?> goods = (AdapterView<?>) category.findViewById(R.id.lv_goodslist);
		AppRun.waitUntil("the category's goods", () -> ids(goods).equals(Arrays.asList("101", "102")));
		LinearLayout menu = (LinearLayout) category.findViewById(R.id.ll_file);
		assertEquals(1, menu.getChildCount());
		assertEquals("进口水果", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_title)).getText().toString());

		home.findViewById(R.id.iv_youhui).performClick();
		DiscountActivity discount = AppRun.follow(home, DiscountActivity.class);
		AdapterView<?> offers = (AdapterView<?>) discount.findViewById(R.id.lv_discount);
		AppRun.waitUntil("the discount area", () -> ids(offers).equals(Arrays.asList("101", "102")));

		home.findViewById(R.id.iv_zhekuo).performClick();
		FreeExchangeActivity free = AppRun.follow(home, FreeExchangeActivity.class);
		AdapterView<?> exchange = (AdapterView<?>) free.findViewById(R.id.gv_exchange_goods);
		AppRun.waitUntil("the free exchange goods", () -> ids(exchange).equals(Arrays.asList("105", "106")));
		free.findViewById(R.id.rb_all_coin5).performClick();
		AppRun.waitUntil("1000 coins and more", () -> ids(exchange).equals(Arrays.asList("105")));
		free.findViewById(R.id.rb_all_coin1).performClick();
		AppRun.waitUntil("up to 100 coins", () -> ids(exchange).isEmpty());

		home.findViewById(R.id.rl_goodssearch).performClick();
		GoodsSearchActivity search = AppRun.follow(home, GoodsSearchActivity.class);
		((EditText) search.findViewById(R.id.et_searchstr)).setText("苹果");
		search.findViewById(R.id.tv_search).performClick();
		AdapterView<?> found = (AdapterView<?>) search.findViewById(R.id.lv_goodslist);
		AppRun.waitUntil("the goods found", () -> ids(found).equals(Arrays.asList("102")));
	}

	/** A product's pictures, a spec chosen, its detail page, its comments by level, shares. */
	@Test
	public void showsAProductWithItsSpecsCommentsAndShares() {
		HomeFragment_Main home = shopHome("哇哒优选");
		AdapterView<?> goods = (AdapterView<?>) home.findViewById(R.id.product_list);
		goods.getAdapter().getView(0, null, goods).performClick();
		HomeGoodsDetailActivity product = AppRun.follow(home, HomeGoodsDetailActivity.class);
		AppRun.waitUntil("the product", () -> "智利车厘子 500g".equals(text(product, R.id.tv_goodsname)));
		assertEquals(2, ((ViewPager) product.findViewById(R.id.keyboard_viewpager)).getAdapter().getCount());
		assertEquals("¥59.90", text(product, R.id.tv_marketprice));
		assertEquals("评价(3)", text(product, R.id.tv_comment_num));
		assertEquals(2, ((AdapterView<?>) product.findViewById(R.id.comment_list)).getAdapter().getCount());

		AdapterView<?> specs = (AdapterView<?>) product.findViewById(R.id.gv_colortype);
		assertEquals(2, specs.getAdapter().getCount());
		specs.getAdapter().getView(1, null, specs).performClick();
		assertEquals("109.00", text(product, R.id.tv_marketprice));
		assertEquals("抵扣价：104.00元+2.00币", text(product, R.id.tv_dikou));

		product.findViewById(R.id.rl_goodsdatels).performClick();
		AppRun.follow(product, DetailsWebActivity.class);
		assertEquals("http://203.0.113.10/app/goods_content.php?id=101", DetailsWebActivity.weburl);

		product.findViewById(R.id.tv_comment_more).performClick();
		CommentQueryActivity comments = AppRun.follow(product, CommentQueryActivity.class);
		AppRun.waitUntil("the comments", () -> "全部评论(3)".equals(text(comments, R.id.tv_comment_all)));
		assertEquals("好评(2)", text(comments, R.id.tv_comment_best));
		assertEquals("差评(1)", text(comments, R.id.tv_comment_bad));
		comments.findViewById(R.id.tv_comment_bad).performClick();
		AdapterView<?> shown = (AdapterView<?>) comments.findViewById(R.id.comment_list);
		AppRun.waitUntil("the bad comment", () -> shown.getAdapter().getCount() == 1);
		assertEquals("有几颗压坏了", ((SubCommentResult) shown.getAdapter().getItem(0)).content);

		product.findViewById(R.id.right_share).performClick();
		AdapterView<?> share = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
		share.performItemClick(null, 0, 0);
		Intent wechat = shadowOf(product).getNextStartedActivity();
		assertEquals("com.lanrerix.shop5_sm8834.wxapi.WXEntryActivity", wechat.getComponent().getClassName());
		share.performItemClick(null, 2, 2);
		AppRun.waitUntil("the QQ share", () -> "分享成功！ ".equals(ShadowToast.getTextOfLatestToast()));
		share.performItemClick(null, 4, 4);
		Intent weibo = shadowOf(product).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, weibo.getAction());
		assertEquals("智利车厘子 500g", ((Intent) weibo.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The mall tab: the exchange mall screened by price, a recommended merchant's goods, sales, brands. */
	@Test
	public void browsesTheMallTab() {
		MainActivity main = AppRun.open(MainActivity.class, null);
		main.findViewById(R.id.tab_rb_mall).performClick();
		AppRun.settle(100);
		View mall = main.findViewById(R.id.main_content);
		View tiles = ((ViewGroup) mall).getChildAt(1);
		tiles.findViewById(R.id.ll_exchange).performClick();
		Main_ExchangeFragment exchange = AppRun.follow(main, Main_ExchangeFragment.class);
		AdapterView<?> goods = (AdapterView<?>) exchange.findViewById(R.id.gv_mall_goods);
		AppRun.waitUntil("the exchange mall", () -> ids(goods).equals(Arrays.asList("105")));
		exchange.findViewById(R.id.rb_all1).performClick();
		AppRun.waitUntil("0 to 100", () -> ids(goods).equals(Arrays.asList("105", "106", "107", "109")));
		exchange.findViewById(R.id.rb_all4).performClick();
		AppRun.waitUntil("500 and more", () -> ids(goods).isEmpty());

		exchange.findViewById(R.id.iv_shangjia1).performClick();
		RecommendedBusinessesActivity merchant = AppRun.follow(exchange, RecommendedBusinessesActivity.class);
		AppRun.waitUntil("the merchant's goods", () -> "哇哒优选".equals(text(merchant, R.id.center)));
		AdapterView<?> offers = (AdapterView<?>) merchant.findViewById(R.id.lv_rblist);
		assertEquals("101", ((RecommendedBusinesses) offers.getAdapter().getItem(0)).id);
		assertEquals(4, offers.getAdapter().getCount());

		tiles.findViewById(R.id.ll_sale).performClick();
		SaleFragment_Main sale = AppRun.follow(main, SaleFragment_Main.class);
		AppRun.settle(50);
		assertTrue(((AdapterView<?>) sale.findViewById(R.id.gv_goonline)).getAdapter().getCount() > 0);
		tiles.findViewById(R.id.ll_ppnf).performClick();
		BrandPreferenceActivity brands = AppRun.follow(main, BrandPreferenceActivity.class);
		assertTrue(((AdapterView<?>) brands.findViewById(R.id.lv_brand)).getAdapter().getCount() > 0);
	}

	/** The eeshop market: its ads, hot categories, liked products, a category's list, a product, orders. */
	@Test
	public void buysFromTheEeshopMarket() {
		FragmentActivity market = host(new MarketFragment()).get();
		AdapterView<?> liked = (AdapterView<?>) market.findViewById(R.id.market_list);
		AdapterView<?> hot = (AdapterView<?>) market.findViewById(R.id.classify_grid);
		AppRun.waitUntil("the market", () -> liked.getAdapter().getCount() == 1 + 3 && hot.getAdapter().getCount() == 2);
		assertEquals("蓝牙耳机", ((Product) liked.getAdapter().getItem(1)).name);
		assertEquals("手机数码", ((Classify) hot.getAdapter().getItem(0)).name);
		assertEquals(2, ((TipViewPager) market.findViewById(R.id.head_viewpager)).getViewPager().getAdapter().getCount());

		hot.performItemClick(null, 0, 0);
		ProductListActivity list = AppRun.follow(market, ProductListActivity.class);
		AdapterView<?> products = (AdapterView<?>) list.findViewById(R.id.product_list);
		AppRun.waitUntil("the category's products", () -> products.getAdapter().getCount() == 2);
		assertEquals("手机数码", text(list, R.id.center));
		products.performItemClick(null, 1, 1);
		ProductDetailActivity product = AppRun.follow(list, ProductDetailActivity.class);
		AppRun.waitUntil("the product", () -> "[华为]充电宝 10000mAh".equals(text(product, R.id.brand)));

		product.findViewById(R.id.btn_buy).performClick();
		View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		buy.findViewById(R.id.add_commodity).performClick();
		buy.findViewById(R.id.add_commodity).performClick();
		assertEquals("3", ((EditText) buy.findViewById(R.id.order_number)).getText().toString());
		buy.findViewById(R.id.btn_create_order).performClick();
		String done = product.getString(R.string.create_order_sucess);
		AppRun.waitUntil("the order", () -> done.equals(text(ShadowDialog.getLatestDialog(), R.id.content)));
		product.findViewById(R.id.btn_buy).performClick();
		buy.findViewById(R.id.add_commodity).performClick();
		buy.findViewById(R.id.add_commodity).performClick();
		buy.findViewById(R.id.btn_create_order).performClick();
		String refused = product.getString(R.string.create_order_error);
		AppRun.waitUntil("the order refused: 2 left", () -> refused.equals(text(ShadowDialog.getLatestDialog(), R.id.content)));

		CreateOrderActivty order = AppRun.open(CreateOrderActivty.class, new Intent().putExtra("product_id", "10003"));
		((EditText) order.findViewById(R.id.order_number)).setText("2");
		order.findViewById(R.id.btn_create_order).performClick();
		AppRun.waitUntil("the order", () -> done.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** My orders: an order placed is in the order list, and its detail shows its number and state. */
	@Test
	public void listsMyOrdersAndShowsAnOrdersDetail() {
		IMarketLogic logic = LogicFactory.getLogicByClass(IMarketLogic.class);
		answer(logic, MarketMessage.REQUEST_SHOPPINGCART_ADDADDRESS_SUCCESS, () -> logic.requestAddOrEditAddress(Base64_change.encode("张三".getBytes()), "13800138000",
				Base64_change.encode("北京".getBytes()), Base64_change.encode("北京".getBytes()),
				Base64_change.encode("东城区".getBytes()), Base64_change.encode("王府井大街1号".getBytes()), ""));
		String address = ((AddressListItem) answer(logic, MarketMessage.REQUEST_SHOPPINGCART_ADDRESS_SUCCESS, logic::requestAddressList)).addresslist.get(0).id;
		answer(logic, MarketMessage.REQUEST_SHOPPINGCART_ORDERSETTLEMENT_SUCCESS, () -> logic.requestImmediatelyBuy("", "102", "display", ""));
		String ordersn = ((SubmitOrdersItem) answer(logic, MarketMessage.REQUEST_SHOPPINGCART_SUBMITORDERS_SUCCES,
				() -> logic.requestSubmitOrders(address, "1", "1", "", "1", "", "", "", ""))).ordersn;

		OrderListActivity orders = AppRun.open(OrderListActivity.class, null);
		AdapterView<?> list = (AdapterView<?>) orders.findViewById(R.id.list);
		AppRun.waitUntil("my orders", () -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(ordersn + "  待付款", ((TextView) row.findViewById(R.id.order_state_num)).getText().toString());
		list.performItemClick(row, 0, 0);
		OrderDetailActivity detail = AppRun.follow(orders, OrderDetailActivity.class);
		AppRun.waitUntil("the order's detail", () -> ordersn.equals(text(detail, R.id.detail_order_number)));
		assertEquals("0", text(detail, R.id.detail_order_state_by));
		assertEquals("烟台红富士苹果 5斤 x1", text(detail, R.id.detail_order_content));
	}

	// ---- helpers ----

	/** The logic's answer to the request, under the message id it sends. */
	private static Object answer(IMarketLogic logic, int what, Runnable request) {
		List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == what) {
					got.add(Message.obtain(msg));
				}
			}
		};
		logic.addHandler(handler);
		request.run();
		AppRun.waitUntil("the answer " + what, () -> !got.isEmpty());
		logic.romoveHander(handler);
		return got.get(0).obj;
	}

	/** The ids of the goods a list shows. */
	private static List<String> ids(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			out.add(item instanceof ActivityAreaModel ? ((ActivityAreaModel) item).id : ((FreeGoodsDetail) item).id);
		}
		return out;
	}

	/** The shop home of a merchant of the nearby list on the first tab. */
	private static HomeFragment_Main shopHome(String name) {
		MainActivity main = AppRun.open(MainActivity.class, null);
		AdapterView<?> shops = (AdapterView<?>) main.findViewById(R.id.product_list);
		AppRun.waitUntil("the nearby merchants", () -> names(shops.getAdapter()).contains(name));
		shops.getAdapter().getView(names(shops.getAdapter()).indexOf(name), null, shops).performClick();
		HomeFragment_Main home = AppRun.follow(main, HomeFragment_Main.class);
		AppRun.waitUntil("the shop home", () -> name.equals(text(home, R.id.shop_name)));
		return home;
	}

	/** The screen the given one started last, started through its controller. */
	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of the latest dialog's view; null while the latest is another one (the sign-up's progress). */
	private static String text(android.app.Dialog dialog, int id) {
		TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	private static void layout(Activity screen) {
		View decor = screen.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 3000);
	}


	/** A tab's screen (MainActivity until its side menu is in the build) showing the fragment. */
	private static ActivityController<FragmentActivity> host(Fragment fragment) {
		ActivityController<FragmentActivity> run = Robolectric.buildActivity(FragmentActivity.class).setup();
		run.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		run.get().getSupportFragmentManager().executePendingTransactions();
		AppRun.settle(50);
		return run;
	}

	/** Pulling the list up past its foot: the screen's load-more. */
	private static void pullUp(PullToRefreshLayout layout) throws Exception {
		Field f = PullToRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((PullToRefreshLayout.OnRefreshListener) f.get(layout)).onLoadMore(layout);
	}

	private static List<String> names(android.widget.Adapter adapter) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			out.add(item instanceof WechatsListModel ? ((WechatsListModel) item).name : ((ShopInfo) item).name);
		}
		return out;
	}
}
