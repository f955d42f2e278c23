package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrera.pay.plugin.UmfPayment;
import com.evrera.pay.sdk.UmfPayActivity;
import com.lanrerix.client.AppRun;
import com.lanrerix.client.common.LogicMessageType.MarketMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.setting.order.CommentGoodsActivity;
import com.lanrerix.client.ui.setting.order.ExpressQueryActivity;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.client.ui.setting.order.OrderDetailActivity;
import com.lanrerix.client.ui.setting.order.ReturnGoodsActivity;
import com.lanrerix.client.ui.shoppingcart.AddOrEditAddressActivity;
import com.lanrerix.client.ui.shoppingcart.ReceivingAddressActivity;
import com.lanrerix.client.ui.shoppingcart.ShoppingCart_Mian;
import com.lanrerix.client.ui.shoppingcart.SubmitOrdersActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.shopcart.address.data.AddressListItem;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.shop5_sm8834.wxapi.WXEntryActivity;
import com.lanrerix.shop5_sm8834.wxapi.WXPayEntryActivity;
import com.lanrerix.stub.pay.PayGateway;
import com.lanrerix.stub.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart, delivery addresses, submitting and paying an order (the pay
 * plug-in as SubmitOrdersActivity uses it), my orders, an order's detail, and the WeChat pay entry,
 * through the screens against the stand-in server, which keeps the user's cart, addresses and orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	private static final String PHONE = "13900139013";
	private static PayGateway gateway;

	private StubServer server;
	/** The main screen on its "mine" tab, where the user's cart, orders and addresses start. */
	private MainActivity mine;
	private final List<Message> sent = new CopyOnWriteArrayList<Message>();

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		JobStart.app();
		JobStart.signUp(server, PHONE, "secret1");
		mine = JobStart.tab(R.id.tab_rb_mine);
		drain(mine);
		SubmitOrdersActivity.goodsid = null;
		SubmitOrdersActivity.paytypeid = -1;
		MyOrderActivity.isbuy = false;
	}

	@After
	public void tearDown() {
		StubServer.stopProxied();
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		System.clearProperty("javax.net.ssl.trustStore");
	}

	/** A product added with each of its specs, the cart by merchant, quantity, delete, settle, clear. */
	@Test
	public void cartAddsChangesDeletesSettlesAndClears() throws Exception {
		HomeGoodsDetailActivity detail = product("101");
		detail.findViewById(R.id.tv_addshopcart).performClick();
		AppRun.waitUntil("added", () -> detail.getString(R.string.addcart).equals(ShadowToast.getTextOfLatestToast()));
		spec(detail, 1);
		for (int i = 0; i < 2; i++) {
			int toasts = ShadowToast.shownToastCount();
			detail.findViewById(R.id.tv_addshopcart).performClick();
			AppRun.waitUntil("added", () -> ShadowToast.shownToastCount() > toasts);
		}

		detail.findViewById(R.id.right_image).performClick();
		ShoppingCart_Mian cart = AppRun.follow(detail, ShoppingCart_Mian.class);
		ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.lv_shopchat);
		AppRun.waitUntil("the cart", () -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(1, adapter.getGroupCount());
		assertEquals("哇哒优选", ((ShoppingCartGroup) adapter.getGroup(0)).getTitle());
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals("1", ((ShoppingCartGroup) adapter.getGroup(0)).getChildren().get(0).getTotal());
		assertEquals("2", ((ShoppingCartGroup) adapter.getGroup(0)).getChildren().get(1).getTotal());

		// one more of the 500g, then the 500g row deleted: the 1kg ones are left
		served("mycard", "update", () -> child(list, 0, 0).findViewById(R.id.tv_add).performClick());
		served("mycard", "remove", () -> child(list, 0, 0).findViewById(R.id.iv_delete).performClick());
		cart = reopen(cart);
		ExpandableListView again = (ExpandableListView) cart.findViewById(R.id.lv_shopchat);
		// a cart answer asked for before the delete may still arrive first: wait for the reopened screen's own
		AppRun.waitUntil("the cart again", () -> again.getExpandableListAdapter() != null
				&& again.getExpandableListAdapter().getChildrenCount(0) == 1);
		assertEquals("2", ((ShoppingCartGroup) again.getExpandableListAdapter().getGroup(0)).getChildren().get(0).getTotal());

		// settle: all ticked, 2 x 109.00, shipped free over 99.00
		cart.findViewById(R.id.cb_quanxuan).performClick();
		assertEquals("¥218.00", ((TextView) cart.findViewById(R.id.tv_money)).getText().toString());
		cart.findViewById(R.id.tv_settlement).performClick();
		SubmitOrdersActivity submit = AppRun.follow(cart, SubmitOrdersActivity.class);
		AppRun.waitUntil("the checkout", () -> "2".equals(text(submit, R.id.tv_total_count)));
		assertEquals("218.0", text(submit, R.id.tv_total_money));
		// a lone decimal point in the commission field deducts nothing
		((EditText) submit.findViewById(R.id.et_commission_use)).setText(".");
		assertEquals("218.00", text(submit, R.id.tv_total_money));
		submit.findViewById(R.id.ll_submit).performClick();
		assertEquals(submit.getString(R.string.pleaseaddaddress), ShadowToast.getTextOfLatestToast());

		// clear, after the dialog's confirmation
		cart.findViewById(R.id.tv_right).performClick();
		served("mycard", "clear", () -> ShadowDialog.getLatestDialog().findViewById(R.id.bn_sure).performClick());
		cart = reopen(cart);
		ShoppingCart_Mian last = cart;
		AppRun.waitUntil("the empty cart", () -> last.findViewById(R.id.ll_showNoGoods).getVisibility() == View.VISIBLE);
	}

	/** Addresses listed, added and edited with the city picker, made default, deleted; name and phone required. */
	@Test
	public void addressesAddEditDefaultDeleteWithNameAndPhoneRequired() throws Exception {
		mine.findViewById(R.id.rl_address).performClick();
		ReceivingAddressActivity addresses = AppRun.follow(mine, ReceivingAddressActivity.class);
		addresses.findViewById(R.id.ll_addaddress).performClick();
		AddOrEditAddressActivity form = AppRun.follow(addresses, AddOrEditAddressActivity.class);
		form.findViewById(R.id.ll_submit).performClick();
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_name)).setText("张三");
		form.findViewById(R.id.ll_submit).performClick();
		assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		fillAddress(form, "13800138000", "王府井大街1号");
		AppRun.waitUntil("saved", form::isFinishing);

		addresses = reopen(addresses);
		addresses.findViewById(R.id.ll_addaddress).performClick();
		form = AppRun.follow(addresses, AddOrEditAddressActivity.class);
		((EditText) form.findViewById(R.id.et_name)).setText("李四");
		fillAddress(form, "13800138001", "东四北大街2号");
		AddOrEditAddressActivity second = form;
		AppRun.waitUntil("saved", second::isFinishing);

		addresses = reopen(addresses);
		ListView rows = (ListView) addresses.findViewById(R.id.lv_addresslist);
		List<String> names = names(addresses, 2, "13800138000");
		assertEquals(2, names.size());
		assertTrue(names.get(0).startsWith("张三"));
		assertTrue(names.get(0).contains("13800138000"));

		// edit the first: the form shows it, the picker's city replaces the old
		row(rows, 0).findViewById(R.id.tv_edit).performClick();
		form = AppRun.follow(addresses, AddOrEditAddressActivity.class);
		assertEquals("张三", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
		((EditText) form.findViewById(R.id.et_address)).setText("王府井大街88号");
		form.findViewById(R.id.ll_submit).performClick();
		AddOrEditAddressActivity edit = form;
		AppRun.waitUntil("edited", edit::isFinishing);

		addresses = reopen(addresses);
		rows = (ListView) addresses.findViewById(R.id.lv_addresslist);
		assertTrue(names(addresses, 2, "王府井大街88号").get(0).contains("王府井大街88号"));
		row(rows, 1).findViewById(R.id.rb_check).performClick();
		ReceivingAddressActivity chosen = addresses;
		AppRun.waitUntil("made default", chosen::isFinishing);
		assertEquals(addresses.getString(R.string.def_address), ShadowToast.getTextOfLatestToast());
		assertEquals("1", addressList().get(1).isdefault);

		addresses = reopen(addresses);
		rows = (ListView) addresses.findViewById(R.id.lv_addresslist);
		ListView shown = rows;
		AppRun.waitUntil("the addresses", () -> shown.getAdapter() != null && shown.getAdapter().getCount() == 2);
		View first = row(rows, 0);
		served("address", "remove", () -> first.findViewById(R.id.tv_delete).performClick());
		assertEquals(1, addressList().size());
		assertEquals("李四", addressList().get(0).realname);
	}

	/**
	 * Buy now with a spec, express, part paid with commission, the rest with Alipay
	 * through the pay plug-in started from SubmitOrdersActivity: the plug-in answers unpaid and the
	 * order stays unpaid; points the user lacks are refused.
	 */
	@Test
	public void buyNowPaysThroughThePlugInAndStaysUnpaid() throws Exception {
		addAddress("张三", "13800138000");
		topUp();
		// a friend signs up on the buyer's recommend link: 2.00 commission
		JobStart.signUpFriend(JobStart.centre(mine), "13900139113");
		HomeGoodsDetailActivity detail = product("101");
		detail.findViewById(R.id.tv_immediately_buy).performClick();
		SubmitOrdersActivity submit = AppRun.follow(detail, SubmitOrdersActivity.class);
		AppRun.waitUntil("the checkout", () -> "1".equals(text(submit, R.id.tv_total_count)));
		assertEquals("67.9", text(submit, R.id.tv_total_money));
		assertEquals("收货人:张三", text(submit, R.id.tv_consigneename));

		// the merchant's phone-fee deduction, from the call balance the card put there: 5.00 off
		ExpandableListView shops = (ExpandableListView) submit.findViewById(R.id.sv_orderlist);
		View shop = shops.getExpandableListAdapter().getGroupView(0, true, null, shops);
		assertEquals("话费可抵扣5.00元", ((TextView) shop.findViewById(R.id.tv_deductible)).getText().toString());
		shop.findViewById(R.id.cb_isDeductible).performClick();
		assertEquals("62.9", text(submit, R.id.tv_total_money));

		// points the user has not got: refused with the code the stand-in logged
		ListView pays = (ListView) submit.findViewById(R.id.sv_plylist);
		row(pays, 0).performClick();
		submit.findViewById(R.id.cb_jifen).performClick();
		((EditText) submit.findViewById(R.id.et_jifen_use)).setText("100");
		submit.findViewById(R.id.tv_jifen_vertify).performClick();
		String code = smsCode(2);
		((EditText) submit.findViewById(R.id.et_vertify_jifencode)).setText(code);
		submit.findViewById(R.id.ll_submit).performClick();
		AppRun.waitUntil("refused", () -> ShadowToast.showedToast("积分余额不足"));

		// 1.50 of the commission, with a new code
		submit.findViewById(R.id.cb_jifen).performClick();
		assertEquals("可用佣金2.00元", text(submit, R.id.tv_commission_note));
		submit.findViewById(R.id.cb_commission).performClick();
		((EditText) submit.findViewById(R.id.et_commission_use)).setText("1.50");
		assertEquals("61.40", text(submit, R.id.tv_total_money));
		submit.findViewById(R.id.tv_com_vertify).performClick();
		((EditText) submit.findViewById(R.id.et_vertify_code)).setText(smsCode(3));

		// Alipay through the plug-in and its gateway's page: Alipay never answers, the plug-in gives up, not paid
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		gateway().routeHere();
		UmfPayment.init(RuntimeEnvironment.getApplication());
		drain(submit);
		submit.findViewById(R.id.ll_submit).performClick();
		AppRun.waitUntil("the plug-in", () -> shadowOf(submit).peekNextStartedActivityForResult() != null);
		Intent started = shadowOf(submit).getNextStartedActivityForResult().intent;
		assertEquals(UmfPayActivity.class.getName(), started.getComponent().getClassName());
		UmfPayActivity pay = Robolectric.buildActivity(UmfPayActivity.class, started).setup().get();
		AppRun.waitUntil("the gateway's Alipay page", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		WebView page = (WebView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://m.pay-gateway.example/wfPay/alipay/T"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		pay.onBackPressed();
		assertTrue(pay.isFinishing());
		shadowOf(submit).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals("payResult:0406\npayMsg:未能启动支付宝", ShadowToast.getTextOfLatestToast());

		MyOrderActivity orders = myOrders();
		ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.elv_order);
		AppRun.waitUntil("the unpaid order", () -> list.getExpandableListAdapter().getGroupCount() == 1);
		MyOrder order = (MyOrder) list.getExpandableListAdapter().getGroup(0);
		assertEquals("0", order.status);
		assertEquals("61.40", order.price);
		TextView left = (TextView) JobStart.centre(mine).findViewById(R.id.tv_tuijian);
		AppRun.waitUntil("the commission left", () -> "0.50".equals(left.getText().toString()));
	}

	/**
	 * An unpaid order paid with WeChat (the stand-in's not-paid answer reaches the app's
	 * WXPayEntryActivity) and Alipay (not on this device); a free exchange needs no payment, is shipped
	 * and its receipt confirmed.
	 */
	@Test
	public void myOrdersPayWithWeChatAndAlipayUnpaidAndConfirmReceipt() throws Exception {
		addAddress("张三", "13800138000");
		HomeGoodsDetailActivity detail = product("101");
		detail.findViewById(R.id.tv_immediately_buy).performClick();
		SubmitOrdersActivity submit = AppRun.follow(detail, SubmitOrdersActivity.class);
		AppRun.waitUntil("the checkout", () -> "1".equals(text(submit, R.id.tv_total_count)));
		row((ListView) submit.findViewById(R.id.sv_plylist), 1).performClick();
		drain(submit);
		submit.findViewById(R.id.ll_submit).performClick();
		AppRun.waitUntil("the plug-in", () -> shadowOf(submit).peekNextStartedActivityForResult() != null);
		drain(submit);

		MyOrderActivity orders = myOrders();
		ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.elv_order);
		AppRun.waitUntil("the unpaid order", () -> list.getExpandableListAdapter().getGroupCount() == 1);
		View pay = child(list, 0, 0).findViewById(R.id.tv_details);
		assertEquals(orders.getString(R.string.gopay), ((TextView) pay).getText().toString());
		pay.performClick();
		AppRun.waitUntil("WeChat's answer", () -> shadowOf(orders).peekNextStartedActivity() != null);
		WXPayEntryActivity entry = AppRun.follow(orders, WXPayEntryActivity.class);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertNull(shadowOf(entry).getNextStartedActivity());

		// the same order by Alipay: no Alipay account on this device
		((MyOrder) list.getExpandableListAdapter().getGroup(0)).paytype = "1";
		child(list, 0, 0).findViewById(R.id.tv_details).performClick();
		AppRun.waitUntil("Alipay's check", () -> "请先安装支付宝客户端".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", orderList("0", "0").get(0).status);

		// a free exchange: no payment, a code to collect it; the merchant ships it, the buyer confirms
		String id = freeExchange();
		assertTrue(server.orders.ship(id, "顺丰速运", "SF1000200030"));
		MyOrderActivity exchanges = orders;
		listed(exchanges, () -> exchanges.findViewById(R.id.rb_order_charge).performClick());
		listed(exchanges, () -> ((RadioButton) exchanges.findViewById(R.id.rb_fahuo)).setChecked(true));
		ExpandableListView shipped = (ExpandableListView) exchanges.findViewById(R.id.elv_order);
		AppRun.waitUntil("the shipped order", () -> shipped.getExpandableListAdapter().getGroupCount() == 1);
		child(shipped, 0, 0).findViewById(R.id.tv_details).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_sure).performClick();
		AppRun.waitUntil("confirmed", () -> shipped.getExpandableListAdapter().getGroupCount() == 0);
		assertEquals("3", orderList("over", "1").get(0).status);

		// the receipt earned the goods' 1500 rebate points (15.00 at 0.01): spent on a pickup order with the SMS code
		detail = product("101");
		detail.findViewById(R.id.tv_immediately_buy).performClick();
		SubmitOrdersActivity again = AppRun.follow(detail, SubmitOrdersActivity.class);
		AppRun.waitUntil("the checkout", () -> "1".equals(text(again, R.id.tv_total_count)));
		assertEquals("(可用余额：1500)", text(again, R.id.tv_jifen_note));
		RadioGroup ways = (RadioGroup) ((ViewGroup) again.findViewById(R.id.ll_distribution))
				.getChildAt(((ViewGroup) again.findViewById(R.id.ll_distribution)).getChildCount() - 1);
		ways.getChildAt(1).performClick();
		again.findViewById(R.id.cb_jifen).performClick();
		((EditText) again.findViewById(R.id.et_jifen_use)).setText("1500");
		((EditText) again.findViewById(R.id.et_vertify_jifencode)).setText("000000");
		again.findViewById(R.id.ll_submit).performClick();
		AppRun.waitUntil("refused", () -> ShadowToast.showedToast("验证码错误"));
		again.findViewById(R.id.tv_jifen_vertify).performClick();
		((EditText) again.findViewById(R.id.et_vertify_jifencode)).setText(smsCode(2));
		drain(again);
		again.findViewById(R.id.ll_submit).performClick();
		AppRun.waitUntil("the plug-in", () -> shadowOf(again).peekNextStartedActivityForResult() != null);
		MyOrder pickup = orderList("0", "0").get(0);
		assertEquals("44.90", pickup.price);
		assertEquals("2", pickup.sendtype);
	}

	/** A shipped order's express tracking, a return asked for, and a comment on the goods once received. */
	@Test
	public void orderDetailTracksReturnsAndComments() throws Exception {
		addAddress("张三", "13800138000");
		String id = freeExchange();
		server.orders.ship(id, "顺丰速运", "SF1000200030");

		MyOrderActivity orders = myOrders();
		listed(orders, () -> orders.findViewById(R.id.rb_order_charge).performClick());
		listed(orders, () -> ((RadioButton) orders.findViewById(R.id.rb_fahuo)).setChecked(true));
		ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.elv_order);
		AppRun.waitUntil("the shipped order", () -> list.getExpandableListAdapter().getGroupCount() == 1);
		OrderDetailActivity.apitype = "";
		list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.tv_Details).performClick();
		OrderDetailActivity detail = AppRun.follow(orders, OrderDetailActivity.class);
		assertEquals(id, OrderDetailActivity.orderid);
		AppRun.waitUntil("the order", () -> "SF1000200030".equals(text(detail, R.id.tv_kuaidiorder)));
		assertEquals(detail.getString(R.string.since), text(detail, R.id.tv_sendtypestr));
		detail.findViewById(R.id.tv_express_query).performClick();
		ExpressQueryActivity express = AppRun.follow(detail, ExpressQueryActivity.class);
		AppRun.waitUntil("the tracking", () -> AppRun.texts(express).contains("快件已到达 北京东城营业点"));

		ListView goods = (ListView) detail.findViewById(R.id.lv_orderlist);
		row(goods, 0).findViewById(R.id.tv_goods_back).performClick();
		ReturnGoodsActivity back = AppRun.follow(detail, ReturnGoodsActivity.class);
		back.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
		back.findViewById(R.id.tv_return_goods).performClick();
		((EditText) back.findViewById(R.id.et_return_reason)).setText("尺寸不合适");
		back.findViewById(R.id.btn_submit).performClick();
		AppRun.waitUntil("asked", back::isFinishing);
		assertEquals("申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());

		// comments wait for the receipt
		child(list, 0, 0).findViewById(R.id.tv_details).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_sure).performClick();
		AppRun.waitUntil("confirmed", () -> list.getExpandableListAdapter().getGroupCount() == 0);
		listed(orders, () -> ((RadioButton) orders.findViewById(R.id.rb_shuohou)).setChecked(true));
		AppRun.waitUntil("the finished order", () -> list.getExpandableListAdapter().getGroupCount() == 1);
		child(list, 0, 0).findViewById(R.id.tv_details).performClick();
		CommentGoodsActivity comment = AppRun.follow(orders, CommentGoodsActivity.class);
		((RatingBar) comment.findViewById(R.id.rb_comment_rank)).setRating(4);
		((EditText) comment.findViewById(R.id.et_comment)).setText("很好用");
		comment.findViewById(R.id.tv_submit).performClick();
		AppRun.waitUntil("commented", comment::isFinishing);
		assertEquals("1", CommentGoodsActivity.order.iscomment);
		child(list, 0, 0).findViewById(R.id.tv_details).performClick();
		CommentGoodsActivity shown = AppRun.follow(orders, CommentGoodsActivity.class);
		AppRun.waitUntil("the comment", () -> "很好用".equals(text(shown, R.id.tv_comment_content)));
	}

	/** A product shared to WeChat; the stand-in WeChat's answer reaches WXEntryActivity, which reports the share. */
	@Test
	public void weChatShareSuccessIsReported() throws Exception {
		HomeGoodsDetailActivity detail = product("101");
		Handler handler = listen(MessageCenter.getInstance());
		detail.findViewById(R.id.right_share).performClick();
		GridView ways = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
		ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
		WXEntryActivity entry = AppRun.follow(detail, WXEntryActivity.class);
		AppRun.waitUntil("the share reported", () -> message(UserMessage.WEIXIN_SHARE_SUCCESS) != null);
		MessageCenter.getInstance().removeHandler(handler);
		assertTrue(entry.isFinishing());
		assertNull(message(UserMessage.REQUEST_SHAREPROMOTER_SUCCESS));
	}

	/** An order's steps out of turn are refused: receipt before shipping, tracking before it, a comment before receipt or twice. */
	@Test
	public void orderStepsOutOfTurnAreRefused() throws Exception {
		addAddress("张三", "13800138000");
		String id = freeExchange();
		IMarketLogic logic = LogicFactory.getLogicByClass(IMarketLogic.class);
		assertEquals("订单尚未发货", answer(MarketMessage.REQUEST_SETTING_ORDER_SUCCESS, () -> logic.requestReceivedGoods(id, "")));
		assertEquals("暂无物流信息", answer(MarketMessage.REQUEST_QUERYEXPRESS_SUCCESS, () -> logic.requestExpress(id)));
		assertEquals("确认收货后才能评价", answer(MarketMessage.REQUEST_SUBCOMMENT_SUCCESS, () -> logic.requestSubComment("post", id, "105", "好", "5")));
		server.orders.ship(id, "顺丰速运", "SF1000200030");
		assertEquals("确认收货成功", answer(MarketMessage.REQUEST_SETTING_ORDER_SUCCESS, () -> logic.requestReceivedGoods(id, "")));
		assertEquals("评价成功", answer(MarketMessage.REQUEST_SUBCOMMENT_SUCCESS, () -> logic.requestSubComment("post", id, "105", "好", "5")));
		assertEquals("已经评价过了", answer(MarketMessage.REQUEST_SUBCOMMENT_SUCCESS, () -> logic.requestSubComment("post", id, "105", "再评", "1")));
	}

	/** The cart's rules: no more than the spec's stock, and the settled lines leave the cart with the order. */
	@Test
	public void cartKeepsToStockAndSettledLinesLeaveIt() throws Exception {
		addAddress("张三", "13800138000");
		IMarketLogic logic = LogicFactory.getLogicByClass(IMarketLogic.class);
		assertEquals("已加入购物车", answer(MarketMessage.REQUEST_SHOPPINGCART_ADD_SUCCESS, () -> logic.requestAddShoppingCart("101", "19", "1012")));
		assertEquals("已加入购物车", answer(MarketMessage.REQUEST_SHOPPINGCART_ADD_SUCCESS, () -> logic.requestAddShoppingCart("102", "19", "")));
		List<ShoppingCartGroup> cart = cart(logic);
		String kilo = cart.get(0).getChildren().get(0).getId();
		assertEquals("库存不足", answer(MarketMessage.REQUEST_SHOPPINGCART_UPDATA_SUCCESS, () -> logic.requestUpdataShoppCartNum(kilo, "41")));
		assertEquals("修改成功", answer(MarketMessage.REQUEST_SHOPPINGCART_UPDATA_SUCCESS, () -> logic.requestUpdataShoppCartNum(kilo, "40")));
		answer(MarketMessage.REQUEST_SHOPPINGCART_ORDERSETTLEMENT_SUCCESS, () -> logic.requestOrderSettlement(kilo));
		assertEquals("下单成功", answer(MarketMessage.REQUEST_SHOPPINGCART_SUBMITORDERS_SUCCES,
				() -> logic.requestSubmitOrders("1", "1", "2", "", "", "", "", "", "")));
		cart = cart(logic);
		assertEquals(1, cart.get(0).getChildren().size());
		assertEquals("102", cart.get(0).getChildren().get(0).getGoodsid());
		assertEquals("4360.00", orderList("0", "0").get(0).price);
	}

	private List<ShoppingCartGroup> cart(IMarketLogic logic) throws Exception {
		answer(MarketMessage.REQUEST_SHOPPINGCART_SUCCESS, () -> logic.resquesShoppingCart("0", ""));
		return ((com.lanrerix.platform.request.shopcart.cart.data.ShoppingCartImte) message(MarketMessage.REQUEST_SHOPPINGCART_SUCCESS).obj).cartgrouplist;
	}

	// ---- the way there ----

	/** The msg of the logic's answer to the request. */
	private String answer(int what, Runnable request) throws Exception {
		IMarketLogic logic = LogicFactory.getLogicByClass(IMarketLogic.class);
		sent.clear();
		Handler handler = listen(logic);
		request.run();
		AppRun.waitUntil("the answer", () -> message(what) != null);
		logic.romoveHander(handler);
		return String.valueOf(message(what).obj.getClass().getField("msg").get(message(what).obj));
	}

	/** 50.00 on the call balance with a prepaid card of the data file, as quick recharge puts it there. */
	private void topUp() {
		IUserLogic logic = LogicFactory.getLogicByClass(IUserLogic.class);
		sent.clear();
		Handler handler = listen(logic);
		logic.quickPay(PHONE, "88340001", "613527");
		AppRun.waitUntil("the card", () -> message(UserMessage.QUICK_RC_CZ_SUCCESS) != null);
		logic.romoveHander(handler);
	}

	/** The nth SMS code the stand-in logged for the user's phone (the first is the registration's). */
	private String smsCode(int nth) {
		Pattern p = Pattern.compile("SMS to " + PHONE + ": verification code (\\d{6})");
		List<String> codes = new ArrayList<String>();
		AppRun.waitUntil("the SMS code", () -> {
			codes.clear();
			for (String line : server.log()) {
				Matcher m = p.matcher(line);
				if (m.find()) {
					codes.add(m.group(1));
				}
			}
			return codes.size() >= nth;
		});
		return codes.get(nth - 1);
	}

	private Handler listen(com.lanrerix.platform.base.logic.IBaseLogic logic) {
		Handler handler = listener();
		logic.addHandler(handler);
		return handler;
	}

	private Handler listen(MessageCenter center) {
		Handler handler = listener();
		center.addHandler(handler);
		return handler;
	}

	private Handler listener() {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(Message.obtain(msg));
			}
		};
	}

	private Message message(int what) {
		Message found = null;
		for (Message m : sent) {
			if (m.what == what) {
				found = m;
			}
		}
		return found;
	}

	/** My orders, from the "mine" tab, once the first list is shown. */
	private MyOrderActivity myOrders() {
		drain(mine);
		mine.findViewById(R.id.rl_myorder).performClick();
		MyOrderActivity orders = AppRun.follow(mine, MyOrderActivity.class);
		AppRun.waitUntil("my orders", () -> orders.page == 2);
		return orders;
	}

	/** A tab of my orders chosen; back when its first page is shown (the screen counts pages as they come). */
	private static void listed(MyOrderActivity orders, Runnable tap) {
		tap.run();
		AppRun.waitUntil("the orders of the tab", () -> orders.page == 2);
	}

	/** The product screen as a shop's goods list opens it, once its details are shown. */
	private HomeGoodsDetailActivity product(String goodsid) {
		HomeGoodsDetailActivity.type = "home";
		HomeGoodsDetailActivity.goodsid = goodsid;
		HomeGoodsDetailActivity detail = AppRun.open(HomeGoodsDetailActivity.class, null);
		View grid = detail.findViewById(R.id.gv_colortype);
		AppRun.waitUntil("the product", () -> ((android.widget.AdapterView<?>) grid).getAdapter() != null);
		return detail;
	}

	private static void spec(HomeGoodsDetailActivity detail, int position) {
		android.widget.GridView grid = (android.widget.GridView) detail.findViewById(R.id.gv_colortype);
		grid.getAdapter().getView(position, null, grid).performClick();
	}

	/** Adds an address through the address screens. */
	private void addAddress(String name, String phone) {
		drain(mine);
		mine.findViewById(R.id.rl_address).performClick();
		ReceivingAddressActivity addresses = AppRun.follow(mine, ReceivingAddressActivity.class);
		addresses.findViewById(R.id.ll_addaddress).performClick();
		AddOrEditAddressActivity form = AppRun.follow(addresses, AddOrEditAddressActivity.class);
		((EditText) form.findViewById(R.id.et_name)).setText(name);
		fillAddress(form, phone, "王府井大街1号");
		AppRun.waitUntil("saved", form::isFinishing);
	}

	/** Phone, the city picked with the picker, street; then save. */
	private static void fillAddress(AddOrEditAddressActivity form, String phone, String street) {
		((EditText) form.findViewById(R.id.et_phone)).setText(phone);
		form.findViewById(R.id.et_provinces).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.ttxt).performClick();
		assertFalse(((EditText) form.findViewById(R.id.et_provinces)).getText().toString().isEmpty());
		((EditText) form.findViewById(R.id.et_address)).setText(street);
		form.findViewById(R.id.ll_submit).performClick();
	}

	/** A free exchange of goods 105 from its product screen (as the free-exchange list opens it); answers the order's id. */
	private String freeExchange() {
		HomeGoodsDetailActivity.type = "exchange";
		HomeGoodsDetailActivity.goodsid = "105";
		HomeGoodsDetailActivity detail = AppRun.open(HomeGoodsDetailActivity.class, null);
		AppRun.waitUntil("the product", () -> text(detail, R.id.tv_gd_shangjiastr).endsWith("提供免费兑换"));
		drain(detail);
		detail.findViewById(R.id.ll_exchange_buy).performClick();
		SubmitOrdersActivity submit = AppRun.follow(detail, SubmitOrdersActivity.class);
		ListView goods = (ListView) submit.findViewById(R.id.lv_orderlist);
		AppRun.waitUntil("the exchange", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
		submit.findViewById(R.id.ll_ordexchange).performClick();
		AppRun.waitUntil("exchanged", submit::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
		List<MyOrder> picking = orderList("picking", "1");
		assertEquals("1", picking.get(0).status);
		return picking.get(0).id;
	}

	private List<MyOrder> orderList(String status, String shopType) {
		IMarketLogic logic = LogicFactory.getLogicByClass(IMarketLogic.class);
		sent.clear();
		Handler handler = listen(logic);
		logic.requestGetMyOrderList(status, shopType, "1");
		AppRun.waitUntil("the orders", () -> message(MarketMessage.REQUEST_GET_MYORDERLIST_SUCCESS) != null);
		logic.romoveHander(handler);
		return ((com.lanrerix.platform.request.market.order.data.MyOrderListResult) message(MarketMessage.REQUEST_GET_MYORDERLIST_SUCCESS).obj).myOrderlist;
	}

	private List<com.lanrerix.client.model.AdressListModel> addressList() {
		IMarketLogic logic = LogicFactory.getLogicByClass(IMarketLogic.class);
		sent.clear();
		Handler handler = listen(logic);
		logic.requestAddressList();
		AppRun.waitUntil("the addresses", () -> message(MarketMessage.REQUEST_SHOPPINGCART_ADDRESS_SUCCESS) != null);
		logic.romoveHander(handler);
		return ((AddressListItem) message(MarketMessage.REQUEST_SHOPPINGCART_ADDRESS_SUCCESS).obj).addresslist;
	}

	/** The rows, once the list holds {@code count} of them and the first shows {@code first}: an older screen's answer may come first. */
	private static List<String> names(ReceivingAddressActivity screen, int count, String first) {
		ListView rows = (ListView) screen.findViewById(R.id.lv_addresslist);
		AppRun.waitUntil("the addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == count
				&& names(rows).get(0).contains(first));
		return names(rows);
	}

	private static List<String> names(ListView rows) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = row(rows, i);
			out.add(((TextView) row.findViewById(R.id.tv_username)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_phone)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_adress)).getText());
		}
		return out;
	}

	/** Does the step and waits until the stand-in has answered a request of that act and op. */
	private void served(String act, String op, Runnable step) {
		int before = answered(act, op);
		step.run();
		AppRun.waitUntil(act + " " + op, () -> answered(act, op) > before);
	}

	private int answered(String act, String op) {
		Pattern p = Pattern.compile("\\{act=" + act + ",.*[ ,{]op=" + op + "[,}].* -> ");
		int n = 0;
		for (String line : server.log()) {
			n += p.matcher(line).find() ? 1 : 0;
		}
		return n;
	}

	/** Forgets the screens started so far, so the next one seen is the one the step starts. */
	private static void drain(Activity screen) {
		while (shadowOf(screen).getNextStartedActivity() != null || shadowOf(screen).getNextStartedActivityForResult() != null) {
			// dropped
		}
	}

	private static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	private static View child(ExpandableListView list, int group, int child) {
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The screen again as the user comes back to it (its onStart asks the server again). */
	private static <T extends Activity> T reopen(T screen) {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) screen.getClass();
		return AppRun.open(type, null);
	}

	private static PayGateway gateway() throws Exception {
		if (gateway == null) {
			gateway = new PayGateway().start();
		}
		return gateway;
	}
}
