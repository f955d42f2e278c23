package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.evrera.pay.sdk.UmfPayActivity;
import com.lanrerix.client.AppRun;
import com.lanrerix.client.common.LogicMessageType.MerchantMessage;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.distribution.DistributorAccount;
import com.lanrerix.client.ui.distribution.DistributorAccountAlipay;
import com.lanrerix.client.ui.distribution.DistributorCashRecords;
import com.lanrerix.client.ui.home.HappyShoppingActivity;
import com.lanrerix.client.ui.home.WodaChargeActivity;
import com.lanrerix.client.ui.membership.CashPayOrderActivity;
import com.lanrerix.client.ui.membership.HuaBiBackActivity;
import com.lanrerix.client.ui.membership.MerchantLoginActivity;
import com.lanrerix.client.ui.membership.MyWalletActivity;
import com.lanrerix.client.ui.membership.shoporder.MyOrderActivity;
import com.lanrerix.client.ui.membership.shoporder.OrderDetailActivity;
import com.lanrerix.client.ui.registershop.Register_shop_end;
import com.lanrerix.client.ui.registershop.Register_shop_first;
import com.lanrerix.client.ui.registershop.Register_shop_photoinfo;
import com.lanrerix.client.ui.registershop.Register_shop_second;
import com.lanrerix.client.ui.setting.SettingActivity;
import com.lanrerix.client.ui.setting.admin.ADHomeListActivity;
import com.lanrerix.client.ui.setting.admin.AdminAddADActivity;
import com.lanrerix.client.ui.setting.admin.AdminLoginActivity;
import com.lanrerix.client.ui.setting.admin.AdminPicActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.datarequest.store.data.StoreinfoResult;
import com.lanrerix.platform.datarequest.business.data.MyWalletInFo;
import com.lanrerix.platform.datarequest.system.data.SystemParameterItem;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Applying to open a shop, the merchant's orders and money, the back-office logic
 * and the ad administration, from the app's tabs against the stand-in server. The merchant is the
 * member the data file's "shops" names for shop 19; a buyer's orders of that shop are placed first.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

	private static final String MERCHANT = "13912340037";
	private static final String BUYER = "13912340137";

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		JobStart.app();
	}

	@After
	public void tearDown() {
		StubServer.stopProxied();
	}

	/** Packages (paid online: unpaid), the review state, shop info with category and city, photos. */
	@Test
	public void appliesToOpenShop() throws Exception {
		JobStart.signUp(server, BUYER, "secret1");
		MainActivity main = JobStart.tab(R.id.tab_rb_interaction);
		main.findViewById(R.id.ll_interaction_shop).performClick();
		Register_shop_first first = AppRun.follow(main, Register_shop_first.class);
		ListView packages = (ListView) first.findViewById(R.id.lv_package);
		AppRun.waitUntil("the packages", () -> packages.getAdapter().getCount() == 2);
		first.findViewById(R.id.btn_next).performClick();
		assertEquals(first.getString(R.string.choose_package), ShadowToast.getTextOfLatestToast());
		packages.performItemClick(null, 0, 0);
		TextView paid = (TextView) first.findViewById(R.id.tv_result);
		assertEquals("已选套餐，应付：980.00", paid.getText().toString());
		first.findViewById(R.id.btn_next).performClick();
		AppRun.waitUntil("the pay answer", () -> "支付失败".equals(paid.getText().toString()));

		first.findViewById(R.id.tv_review).performClick();
		Register_shop_end review = AppRun.follow(first, Register_shop_end.class);
		TextView state = (TextView) review.findViewById(R.id.tv_apply_status);
		AppRun.waitUntil("the review state", () -> "未提交资料".equals(state.getText().toString()));
		assertEquals("未支付", ((TextView) review.findViewById(R.id.tv_paymodel)).getText().toString());

		review.findViewById(R.id.btn_shopinfo).performClick();
		Register_shop_second info = AppRun.follow(review, Register_shop_second.class);
		AppRun.settle(500);
		type(info, R.id.tv_shop_psw, "shop123");
		type(info, R.id.tv_shop_psw_again, "shop123");
		type(info, R.id.tv_shop_name, "东四小馆");
		info.findViewById(R.id.tv_shop_class).performClick();
		PopupWindow classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelVerticalView) classes.getContentView().findViewById(R.id.wv_class_top)).setCurrentItem(1);
		classes.getContentView().findViewById(R.id.button_ok).performClick();
		assertEquals("超市便利", ((TextView) info.findViewById(R.id.tv_shop_class)).getText().toString());
		info.findViewById(R.id.tv_shop_city).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ttxt).performClick();
		assertEquals("北京市-北京市-东城区", ((TextView) info.findViewById(R.id.tv_shop_city)).getText().toString());
		type(info, R.id.tv_shop_address, "东四北大街10号");
		info.findViewById(R.id.btn_next).performClick();
		AppRun.waitUntil("the shop info kept", info::isFinishing);

		Register_shop_photoinfo photos = AppRun.follow(info, Register_shop_photoinfo.class);
		photos.findViewById(R.id.btn_next).performClick();
		assertEquals(photos.getString(R.string.photo_needed), ShadowToast.getTextOfLatestToast());
		// the gallery's answer: a picture the image view can show under Robolectric (a resource)
		Uri picture = Uri.parse("android.resource://" + photos.getPackageName() + "/" + R.drawable.u360);
		for (int id : new int[] { R.id.iv_licence, R.id.iv_idcard_front, R.id.iv_idcard_back }) {
			photos.findViewById(id).performClick();
			Intent pick = shadowOf(photos).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		}
		photos.findViewById(R.id.cb_agree).performClick();
		photos.findViewById(R.id.btn_next).performClick();
		Register_shop_end done = AppRun.follow(photos, Register_shop_end.class);
		TextView after = (TextView) done.findViewById(R.id.tv_apply_status);
		AppRun.waitUntil("the review state", () -> "资料已提交，等待审核".equals(after.getText().toString()));
	}

	/** Merchant login, orders by state, ship, close, cancel, an order by pickup code finished, cash-pay review. */
	@Test
	public void handlesShopOrders() throws Exception {
		String[] placed = buyerOrders();
		MerchantLoginActivity merchant = merchantLogin();

		merchant.findViewById(R.id.rl_shangjia_shoppingorder).performClick();
		MyOrderActivity orders = AppRun.follow(merchant, MyOrderActivity.class);
		ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.elv_order);
		AppRun.waitUntil("all orders", () -> list.getExpandableListAdapter().getGroupCount() == 2);
		orders.findViewById(R.id.rb_fahuo).performClick();
		AppRun.waitUntil("orders to ship", () -> list.getExpandableListAdapter().getGroupCount() == 1);

		// ship the paid one
		OrderDetailActivity detail = detail(orders, list, 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_order_sure).getVisibility());
		detail.findViewById(R.id.tv_order_sure).performClick();
		Dialog ship = ShadowDialog.getLatestDialog();
		((EditText) ship.findViewById(R.id.et_express_com)).setText("顺丰速运");
		((EditText) ship.findViewById(R.id.et_express_no)).setText("SF1234567890");
		ship.findViewById(R.id.tv_confirm).performClick();
		AppRun.waitUntil("shipped", detail::isFinishing);
		assertEquals("已发货", ShadowToast.getTextOfLatestToast());

		// the unpaid one is closed
		orders.findViewById(R.id.rb_pay).performClick();
		AppRun.waitUntil("orders to pay", () -> list.getExpandableListAdapter().getGroupCount() == 1);
		OrderDetailActivity unpaid = detail(orders, list, 0);
		unpaid.findViewById(R.id.tv_order_close).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_sure).performClick();
		AppRun.waitUntil("closed", unpaid::isFinishing);
		assertEquals("交易已关闭", ShadowToast.getTextOfLatestToast());

		// the shipped one is cancelled with a reason
		orders.findViewById(R.id.rb_shuohou).performClick();
		AppRun.waitUntil("orders shipped", () -> list.getExpandableListAdapter().getGroupCount() == 1);
		OrderDetailActivity shipped = detail(orders, list, 0);
		assertEquals("SF1234567890", ((TextView) shipped.findViewById(R.id.tv_kuaidiorder)).getText().toString());
		shipped.findViewById(R.id.tv_order_cancel).performClick();
		Dialog reason = ShadowDialog.getLatestDialog();
		reason.findViewById(R.id.tv_submit).performClick();
		assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
		((EditText) reason.findViewById(R.id.et_reason)).setText("买家不要了");
		reason.findViewById(R.id.tv_submit).performClick();
		AppRun.waitUntil("cancelled", shipped::isFinishing);

		// the free exchange, opened by its pickup code, is handed over
		merchant.findViewById(R.id.rl_shangjia_takedeliveryofgoodscode).performClick();
		Dialog code = ShadowDialog.getLatestDialog();
		((EditText) code.findViewById(R.id.tv_dialog_text)).setText(placed[2]);
		code.findViewById(R.id.bn_sure).performClick();
		OrderDetailActivity pickup = AppRun.follow(merchant, OrderDetailActivity.class);
		// the finish button shows before the order arrives (the layout's default): wait for the order's address
		AppRun.waitUntil("the pickup order", () -> ((TextView) pickup.findViewById(R.id.tv_od_consigneename)).length() > 0);
		assertEquals(View.VISIBLE, pickup.findViewById(R.id.tv_order_finish).getVisibility());
		pickup.findViewById(R.id.tv_order_finish).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_sure).performClick();
		AppRun.waitUntil("finished", pickup::isFinishing);
		assertEquals("交易完成", ShadowToast.getTextOfLatestToast());

		// a cash payment at the shop is approved once
		merchant.findViewById(R.id.rl_shangjia_shenghe).performClick();
		CashPayOrderActivity cash = AppRun.follow(merchant, CashPayOrderActivity.class);
		ListView payments = (ListView) cash.findViewById(R.id.lv_comment);
		AppRun.waitUntil("the cash payments", () -> payments.getAdapter() != null && payments.getAdapter().getCount() == 1);
		assertTrue(AppRun.texts(cash).contains("¥90.00"));
		row(payments, 0).findViewById(R.id.tv_commnet_go).performClick();
		AppRun.waitUntil("approved", () -> "审核通过".equals(ShadowToast.getTextOfLatestToast()));
		AppRun.settle(300);
		assertEquals(View.GONE, row(payments, 0).findViewById(R.id.ll_determine).getVisibility());
	}

	/** Pay at the shop (seen by the merchant), wallet, a withdrawal over the balance refused and one within it (fee taken), coin return, shop recharge. */
	@Test
	public void managesShopMoney() throws Exception {
		// a buyer pays at the shop first
		JobStart.signUp(server, BUYER, "secret1");
		// the shop home's menu opens it for the shop of the home (belong_to_weid)
		HappyShoppingActivity.weid = "19";
		HappyShoppingActivity shop = AppRun.open(HappyShoppingActivity.class, null);
		AppRun.waitUntil("the discount", () -> "9折".equals(((TextView) shop.findViewById(R.id.tv_discount)).getText().toString()));
		assertEquals("哇哒优选", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
		type(shop, R.id.et_amount, "100");
		type(shop, R.id.et_no_discount, "20");
		assertTrue(((TextView) shop.findViewById(R.id.tv_pay_money)).getText().toString().endsWith("92.00"));
		shop.findViewById(R.id.tv_submit).performClick();
		AppRun.waitUntil("the payment order to pay", () -> started(shop, UmfPayActivity.class));

		MerchantLoginActivity merchant = merchantLogin();
		merchant.findViewById(R.id.rl_shangjia_shenghe).performClick();
		CashPayOrderActivity payments = AppRun.follow(merchant, CashPayOrderActivity.class);
		AppRun.waitUntil("the payment at the shop", () -> AppRun.texts(payments).contains("¥92.00"));

		merchant.findViewById(R.id.rl_shangjia_mywallet).performClick();
		MyWalletActivity wallet = AppRun.follow(merchant, MyWalletActivity.class);
		TextView balance = (TextView) wallet.findViewById(R.id.tv_merchantbalance);
		AppRun.waitUntil("the wallet", () -> "200.00".equals(balance.getText().toString()));
		assertEquals("5000", ((TextView) wallet.findViewById(R.id.tv_huabibalance)).getText().toString());

		merchant.findViewById(R.id.rl_shangjia_accountmanagement).performClick();
		DistributorAccount accounts = AppRun.follow(merchant, DistributorAccount.class);
		accounts.findViewById(R.id.btn_add_alipay).performClick();
		DistributorAccountAlipay alipay = AppRun.follow(accounts, DistributorAccountAlipay.class);
		type(alipay, R.id.et_alipayacount_new, "shop19@example.com");
		type(alipay, R.id.et_alipayacount_name, "王明");
		alipay.findViewById(R.id.btn_save).performClick();
		AppRun.waitUntil("saved", alipay::isFinishing);

		merchant.findViewById(R.id.rl_shangjia_withdrawcash).performClick();
		HuaBiBackActivity withdraw = AppRun.follow(merchant, HuaBiBackActivity.class);
		ListView to = (ListView) withdraw.findViewById(R.id.lv_acount_list);
		AppRun.waitUntil("the accounts", () -> to.getAdapter() != null && to.getAdapter().getCount() == 1);
		to.performItemClick(null, 0, 0);
		int sent = server.log().size();
		withdraw.findViewById(R.id.tv_getverificode).performClick();
		type(withdraw, R.id.et_valid_code, AppRun.smsCode(server, MERCHANT, sent));
		type(withdraw, R.id.et_cash_num, "300");
		withdraw.findViewById(R.id.btn_sumbit).performClick();
		AppRun.waitUntil("refused", () -> ShadowToast.showedToast("提现金额不能超过余额"));
		type(withdraw, R.id.et_cash_num, "150");
		withdraw.findViewById(R.id.btn_sumbit).performClick();
		AppRun.waitUntil("withdrawn", withdraw::isFinishing);
		withdraw.findViewById(R.id.save_userinfo_btn).performClick();
		DistributorCashRecords records = AppRun.follow(withdraw, DistributorCashRecords.class);
		AppRun.waitUntil("the record", () -> AppRun.texts(records).contains("147.00"));
		assertTrue(AppRun.texts(records).contains("150.00"));
		MyWalletActivity after = AppRun.open(MyWalletActivity.class, null);
		TextView left = (TextView) after.findViewById(R.id.tv_merchantbalance);
		AppRun.waitUntil("the balance left", () -> "50.00".equals(left.getText().toString()));

		merchant.findViewById(R.id.rl_shangjia_jinbiback).performClick();
		HuaBiBackActivity coins = AppRun.follow(merchant, HuaBiBackActivity.class);
		ListView coinAccounts = (ListView) coins.findViewById(R.id.lv_acount_list);
		AppRun.waitUntil("the coin return page", () -> coinAccounts.getAdapter() != null && coinAccounts.getAdapter().getCount() == 1);
		type(coins, R.id.et_coin_num, "1000");
		assertEquals("转换金额：10.00元", ((TextView) coins.findViewById(R.id.tv_moneychanging)).getText().toString());
		coinAccounts.performItemClick(null, 0, 0);
		sent = server.log().size();
		coins.findViewById(R.id.tv_getverificode).performClick();
		type(coins, R.id.et_valid_code, AppRun.smsCode(server, MERCHANT, sent));
		coins.findViewById(R.id.btn_sumbit).performClick();
		AppRun.waitUntil("coins returned", coins::isFinishing);
		coins.findViewById(R.id.save_userinfo_btn).performClick();
		DistributorCashRecords returned = AppRun.follow(coins, DistributorCashRecords.class);
		AppRun.waitUntil("the coin return record", () -> AppRun.texts(returned).contains("1000"));
		assertTrue(AppRun.texts(returned).contains("10.00"));

		merchant.findViewById(R.id.rl_shangjia_chongzhi).performClick();
		WodaChargeActivity recharge = AppRun.follow(merchant, WodaChargeActivity.class);
		type(recharge, R.id.et_quantity, "1000");
		type(recharge, R.id.et_money, "10");
		recharge.findViewById(R.id.tv_submit).performClick();
		AppRun.waitUntil("the recharge order to pay", () -> started(recharge, UmfPayActivity.class));

	}

	/** IMerchantLogic's back-office requests reach the stand-in; their results come to the registered handler. */
	@Test
	public void backOfficeRequestsAnswerTheHandler() throws Exception {
		JobStart.signUp(server, MERCHANT, "secret1");
		IMerchantLogic logic = LogicFactory.getLogicByClass(IMerchantLogic.class);
		List<Message> got = new CopyOnWriteArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		};
		logic.addHandler(handler);
		try {
			logic.requestStore();
			StoreinfoResult store = (StoreinfoResult) answer(got, MerchantMessage.REQUEST_STORE_SUCCESS);
			assertEquals("哇哒优选", store.storename);
			logic.requestMyStore();
			assertEquals("王明", ((StoreinfoResult) answer(got, MerchantMessage.REQUEST_MYSTORE_SUCCESS)).artificial_person);

			logic.requestGoods("0", "1");
			GoodsResult goods = (GoodsResult) answer(got, MerchantMessage.REQUEST_GOODS_SUCCESS);
			assertEquals(4, goods.goodsList.size());
			logic.EditOrAddGoods("", "东北大米 5kg", "1", "袋", "39.90", "49.00", "1", "100", "0", "50", "0", "1", "1", "1");
			assertEquals("保存成功", ((GoodsResult) answer(got, MerchantMessage.REQUEST_GOODSEDITORADD_SUCCESS)).info);
			logic.requestGoodsByCondition("", "大米", "0", "1");
			GoodsResult found = (GoodsResult) answer(got, MerchantMessage.REQUEST_GOODSBY_SUCCESS);
			assertEquals(1, found.goodsList.size());
			logic.requestGoodsDetail(found.goodsList.get(0).id);
			assertEquals("39.90", ((GoodsResult) answer(got, MerchantMessage.REQUEST_GOODSDETAIL_SUCCESS)).goodsList.get(0).marketprice);

			logic.requestOrderSearch("大米", "1");
			MyOrderListResult orders = (MyOrderListResult) answer(got, MerchantMessage.REQUEST_ORDERSEARCH_SUCCESS);
			assertEquals(1, orders.code);
			assertEquals(0, orders.myOrderlist.size());

			logic.requestSetSystemParameter("12", "1", "1", "7");
			assertEquals(0, ((SystemParameterItem) answer(got, MerchantMessage.REQUEST_SETSYSTEMPARAMETER_SUCCESS)).code);
			logic.requestSetSystemParameter("8.5", "3", "1", "7");
			assertEquals(1, ((SystemParameterItem) answer(got, MerchantMessage.REQUEST_SETSYSTEMPARAMETER_SUCCESS)).code);
			logic.requestGetSystemParameter();
			AppRun.waitUntil("the system parameters", () -> got.stream().anyMatch(m -> m.what == MerchantMessage.REQUEST_GETSYSTEMPARAMETER_SUCCESS));
			// the wallet answers under its own code, apart from the system parameters'
			logic.requestMyWallet();
			assertTrue(answer(got, MerchantMessage.REQUEST_MYWALLET_SUCCESS) instanceof MyWalletInFo);
			assertEquals("8.5", ((SystemParameterItem) answer(got, MerchantMessage.REQUEST_GETSYSTEMPARAMETER_SUCCESS)).discount);
		} finally {
			logic.romoveHander(handler);
		}
	}

	/** Admin login, the ads of a slot, upload from the camera, replace from the gallery, delete. */
	@Test
	public void managesAds() throws Exception {
		JobStart.signUp(server, BUYER, "secret1");
		MainActivity main = JobStart.tab(R.id.tab_rb_mine);
		main.findViewById(R.id.rl_setting).performClick();
		SettingActivity settings = AppRun.follow(main, SettingActivity.class);
		settings.findViewById(R.id.sl_admin).performClick();
		AdminLoginActivity login = AppRun.follow(settings, AdminLoginActivity.class);
		type(login, R.id.account_no, "admin");
		type(login, R.id.account_pw, "wrong");
		login.findViewById(R.id.submit_btn).performClick();
		AppRun.waitUntil("refused", () -> login.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.account_pw, "ad2024");
		login.findViewById(R.id.submit_btn).performClick();
		AppRun.waitUntil("logged in", login::isFinishing);
		AdminAddADActivity slots = AppRun.follow(login, AdminAddADActivity.class);

		ADHomeListActivity ads = homeAds(slots);
		ListView rows = (ListView) ads.findViewById(R.id.ad_list_item);
		AppRun.waitUntil("the home ads", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

		// a new ad from the camera
		ads.findViewById(R.id.save_userinfo_btn).performClick();
		AdminPicActivity upload = AppRun.follow(ads, AdminPicActivity.class);
		upload.findViewById(R.id.btn).performClick();
		assertEquals(upload.getString(R.string.img_tip), ShadowToast.getTextOfLatestToast());
		upload.findViewById(R.id.up_image).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(new File(shot.getPath()));
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		type(upload, R.id.openurl, "http://203.0.113.10/app/new.php");
		upload.findViewById(R.id.btn).performClick();
		AppRun.waitUntil("uploaded", () -> upload.getString(R.string.pic_up_success).equals(ShadowToast.getTextOfLatestToast()));

		ADHomeListActivity again = homeAds(slots);
		ListView three = (ListView) again.findViewById(R.id.ad_list_item);
		AppRun.waitUntil("three ads", () -> three.getAdapter() != null && three.getAdapter().getCount() == 3);

		// the first one gets a picture from the gallery
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		Gallery.path = picture("gallery.png").getPath();
		row(three, 0).findViewById(R.id.ad_update_btn).performClick();
		AdminPicActivity replace = AppRun.follow(again, AdminPicActivity.class);
		replace.findViewById(R.id.up_image).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Intent album = shadowOf(replace).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		shadowOf(replace).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		replace.findViewById(R.id.btn).performClick();
		AppRun.waitUntil("replaced", () -> replace.getString(R.string.pic_update_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.log().stream().anyMatch(l -> l.contains("ad updated") && l.contains("901_gallery.png")
				&& l.contains("\"opentype\":\"2\"")));

		// the second one: a delete that fails (the server out of reach) keeps the row; the next one drops it
		System.setProperty("http.proxyPort", "1");
		row(three, 1).findViewById(R.id.ad_detele_btn).performClick();
		AppRun.waitUntil("not deleted", () -> again.getString(R.string.delete_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, three.getAdapter().getCount());
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		row(three, 1).findViewById(R.id.ad_detele_btn).performClick();
		AppRun.waitUntil("deleted", () -> again.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, three.getAdapter().getCount());
		ADHomeListActivity last = homeAds(slots);
		ListView two = (ListView) last.findViewById(R.id.ad_list_item);
		AppRun.waitUntil("two ads", () -> two.getAdapter() != null && two.getAdapter().getCount() == 2);
	}

	private static ADHomeListActivity homeAds(AdminAddADActivity slots) {
		slots.findViewById(R.id.add_home_ad).performClick();
		return AppRun.follow(slots, ADHomeListActivity.class);
	}

	/** The phone's gallery as MediaStore answers a picked picture: its file path. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// ---- the run ----

	/**
	 * A buyer's orders of shop 19, as the buyer's app places them: an express order paid (the test's
	 * own call: nothing pays here), one left unpaid, a free exchange to be picked up; and a cash
	 * payment at the shop. Returns the ids and the pickup code.
	 */
	private String[] buyerOrders() throws Exception {
		JobStart.signUp(server, BUYER, "secret1");
		String token = PlatformConfig.getString("token");
		buyer(token, "address&op=post&realname=" + b64("李四") + "&mobile=13800138000&province=" + b64("北京市")
				+ "&city=" + b64("北京市") + "&area=" + b64("东城区") + "&address=" + b64("东四北大街1号"));
		String address = buyer(token, "address&op=display").getJSONArray("data").getJSONObject(0).getString("id");
		buyer(token, "checkout&op=display&id=102");
		String paid = buyer(token, "checkout&op=add&addressid=" + address + "&paytypeid=1&dispatchid=1").getJSONObject("data").getString("ids");
		buyer(token, "checkout&op=display&id=103");
		String unpaid = buyer(token, "checkout&op=add&addressid=" + address + "&paytypeid=1&dispatchid=1").getJSONObject("data").getString("ids");
		buyer(token, "checkout&op=change_display&id=105");
		String code = buyer(token, "checkout&op=exchange&id=105&addressid=" + address).getJSONObject("data").getString("exchange_code");
		buyer(token, "wechats_discountpay&weid=19&amount=100&no_price=0&paytypeid=3");
		assertTrue(server.orders.paid(paid));
		return new String[] { paid, unpaid, code };
	}

	private static JSONObject buyer(String token, String act) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10/webapi.php?act=" + act
				+ "&submodule=8834woda&token=" + token).openConnection();
		try (InputStream in = c.getInputStream()) {
			JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertEquals(answer.toString(), 1, answer.getInt("code"));
			return answer;
		}
	}

	private static String b64(String s) throws Exception {
		return URLEncoder.encode(Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)), "UTF-8");
	}

	/** The merchant signs in and opens the merchant centre from the member tab, as MemberFragment offers it. */
	private MerchantLoginActivity merchantLogin() throws Exception {
		JobStart.signUp(server, MERCHANT, "secret1");
		MainActivity main = JobStart.tab(R.id.tab_rb_mine);
		View row = main.findViewById(R.id.rl_shangjia_denglu);
		AppRun.waitUntil("the merchant row", () -> row.getVisibility() == View.VISIBLE);
		row.performClick();
		return AppRun.follow(main, MerchantLoginActivity.class);
	}

	private static OrderDetailActivity detail(MyOrderActivity orders, ExpandableListView list, int group) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		adapter.getGroupView(group, true, null, list).findViewById(R.id.tv_Details).performClick();
		Intent next = shadowOf(orders).getNextStartedActivityForResult().intent;
		OrderDetailActivity detail = AppRun.open(OrderDetailActivity.class, next);
		AppRun.waitUntil("the order", () -> ((TextView) detail.findViewById(R.id.tv_ordernum)).getText().length() > 0);
		return detail;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static boolean started(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		return next != null && screen.getName().equals(next.getComponent().getClassName());
	}

	private static Object answer(List<Message> got, int what) {
		Object[] found = new Object[1];
		AppRun.waitUntil("message " + what, () -> {
			for (Message m : got) {
				if (m.what == what) {
					found[0] = m.obj;
					got.remove(m);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static File picture(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		write(f);
		return f;
	}

	private static void write(File f) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
