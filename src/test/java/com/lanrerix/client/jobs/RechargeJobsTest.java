package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanrerix.client.AppRun;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.flow.FlowCharge;
import com.lanrerix.client.ui.membership.money.ChongzhiActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiSubActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.client.ui.setting.CallHistoryAcitvity;
import com.lanrerix.client.ui.setting.RechargeHistoryActivity;
import com.lanrerix.client.ui.setting.SettingActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Balance and histories, recharging the call balance (card, package
 * paid online, which the pay stand-in leaves unpaid) and mobile data, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

	private static final String PHONE = "13912340011";

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		JobStart.app();
		JobStart.signUp(server, PHONE, "secret1");
	}

	@After
	public void tearDown() {
		StubServer.stopProxied();
	}

	/** The recharge list, a card once (then registered to the phone), a package paid online (unpaid, then paid). */
	@Test
	public void rechargesByCardAndByPackage() {
		MainActivity main = JobStart.tab(R.id.tab_rb_phone);
		JobStart.part(main, R.id.rg_call, R.id.right).findViewById(R.id.right).performClick();
		ChongzhiListActivity list = AppRun.follow(main, ChongzhiListActivity.class);
		TextView tip = (TextView) list.findViewById(R.id.tv_tip);
		AppRun.waitUntil("recharge list", () -> tip.getText().toString().equals("充值卡充值即时到账，话费有效期顺延"));
		assertEquals(5, ((ListView) list.findViewById(R.id.lv_paylist)).getAdapter().getCount());

		card(list, "88340001", "613527");
		TextView result = (TextView) list.findViewById(R.id.tv_result);
		AppRun.waitUntil("card registered", () -> result.getText().toString().endsWith(list.getString(R.string.chongzhi_ad_ok)));
		assertTrue(result.getText().toString().startsWith("充值50.00元"));
		card(list, "88340001", "613527");
		AppRun.waitUntil("card refused", () -> "该卡已使用".equals(ShadowToast.getTextOfLatestToast()));

		MainActivity mine = JobStart.tab(main, R.id.tab_rb_mine);
		mine.findViewById(R.id.tv_jifen_charge).performClick();
		ChongzhiActivity packages = AppRun.follow(mine, ChongzhiActivity.class);
		ListView rows = (ListView) packages.findViewById(R.id.lv_package);
		AppRun.waitUntil("packages", () -> rows.getAdapter().getCount() == 5);
		assertEquals("包月套餐", rows.getAdapter().getItem(3));
		rows.performItemClick(null, 1, 1);
		ChongzhiSubActivity pay = AppRun.follow(packages, ChongzhiSubActivity.class);
		assertTrue(AppRun.texts(pay).contains("300分钟"));
		pay.findViewById(R.id.tv_submit).performClick();
		TextView paid = (TextView) pay.findViewById(R.id.tv_result);
		AppRun.waitUntil("pay answer", () -> paid.getText().length() > 0);
		assertEquals("支付失败", paid.getText().toString());
		assertTrue(!pay.isFinishing());
		PayTask.answerNextPaid();
		pay.findViewById(R.id.tv_submit).performClick();
		AppRun.waitUntil("paid, closed", pay::isFinishing);
	}

	/** The balance (and the points exchange it answers), the call and recharge histories from the settings. */
	@Test
	public void showsBalanceAndHistories() {
		LogicFactory.getLogicByClass(IContactLogic.class).submitCallback("13800005555");
		LogicFactory.getLogicByClass(IUserLogic.class).recharge("88340002", "240918");
		AppRun.waitUntil("call and recharge", () -> log("callback " + PHONE) && log("act=chongzhi_fenxiao"));
		AppRun.settle(200);

		MainActivity main = JobStart.tab(R.id.tab_rb_phone);
		JobStart.part(main, R.id.rg_call, R.id.left).findViewById(R.id.left).performClick();
		YueActivity yue = AppRun.follow(main, YueActivity.class);
		TextView coins = (TextView) yue.findViewById(R.id.tv_jinbiyue);
		AppRun.waitUntil("balance", () -> "100.00".equals(coins.getText().toString()));
		assertEquals(PHONE, ((TextView) yue.findViewById(R.id.ye_account)).getText().toString());
		assertEquals("有", ((TextView) yue.findViewById(R.id.if_taocan)).getText().toString());
		yue.findViewById(R.id.tv_chongzhi).performClick();
		AppRun.follow(yue, ChongzhiListActivity.class).findViewById(R.id.btn_jifen).performClick();
		AppRun.waitUntil("points refused", () -> "积分不足100，无法兑换".equals(ShadowToast.getTextOfLatestToast()));

		MainActivity mine = JobStart.tab(main, R.id.tab_rb_mine);
		mine.findViewById(R.id.rl_setting).performClick();
		SettingActivity settings = AppRun.follow(mine, SettingActivity.class);
		settings.findViewById(R.id.callhistory).performClick();
		CallHistoryAcitvity calls = AppRun.follow(settings, CallHistoryAcitvity.class);
		ListView callList = (ListView) calls.findViewById(R.id.callhistory_list);
		AppRun.waitUntil("call history", () -> callList.getAdapter() != null && callList.getAdapter().getCount() > 0);
		assertTrue(AppRun.texts(calls).contains("13800005555"));

		settings.findViewById(R.id.rechargehistory).performClick();
		RechargeHistoryActivity recharges = AppRun.follow(settings, RechargeHistoryActivity.class);
		ListView rechargeList = (ListView) recharges.findViewById(R.id.rechargehistory_list);
		AppRun.waitUntil("recharge history", () -> rechargeList.getAdapter() != null && rechargeList.getAdapter().getCount() > 0);
		assertTrue(AppRun.texts(recharges).contains("100.00"));
	}

	/**
	 * A history the server refuses ends the wait with the error: the password was changed on another
	 * phone, so the one this phone kept is not the account's.
	 */
	@Test
	public void refusedHistoryEndsTheWaitWithTheError() throws Exception {
		new java.net.URL("http://203.0.113.10/webapi.php?act=update_pwd&phone=" + PHONE + "&old_password=secret1&password=secret2")
				.openStream().close();
		CallHistoryAcitvity calls = AppRun.open(CallHistoryAcitvity.class, null);
		AppRun.waitUntil("error", () -> calls.getString(R.string.getcallhistory_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The member's data, packets by phone, an unpaid packet order, pickup codes and a flow card. */
	@Test
	public void rechargesMobileData() {
		MainActivity main = JobStart.tab(R.id.tab_rb_interaction);
		main.findViewById(R.id.ll_interaction_flow).performClick();
		FlowCharge flow = AppRun.follow(main, FlowCharge.class);
		TextView num = (TextView) flow.findViewById(R.id.tv_flow_num);
		AppRun.waitUntil("flow info", () -> "0M".equals(num.getText().toString()));
		assertEquals("中国移动", ((TextView) flow.findViewById(R.id.tv_phone_area)).getText().toString());
		GridView packets = (GridView) flow.findViewById(R.id.gv_flow);
		assertEquals(2, packets.getAdapter().getCount());

		((EditText) flow.findViewById(R.id.et_phone)).setText("13012345678");
		flow.findViewById(R.id.btn_search).performClick();
		AppRun.waitUntil("packets by phone", () -> packets.getAdapter().getCount() == 1);
		packets.performItemClick(null, 0, 0);
		flow.findViewById(R.id.btn_pay).performClick();
		TextView result = (TextView) flow.findViewById(R.id.tv_result);
		AppRun.waitUntil("pay answer", () -> "支付失败".equals(result.getText().toString()));

		((EditText) flow.findViewById(R.id.et_phone)).setText(PHONE);
		((EditText) flow.findViewById(R.id.et_codes)).setText("FL8001");
		flow.findViewById(R.id.btn_pickup).performClick();
		AppRun.waitUntil("picked up", () -> "提货成功".equals(result.getText().toString()));
		flow.findViewById(R.id.btn_pickup).performClick();
		AppRun.waitUntil("code used", () -> result.getText().toString().contains("无效或已使用"));

		((EditText) flow.findViewById(R.id.et_card_no)).setText("77120001");
		((EditText) flow.findViewById(R.id.et_card_pass)).setText("503118");
		flow.findViewById(R.id.btn_card).performClick();
		AppRun.waitUntil("flow card", () -> "120M".equals(num.getText().toString()));
	}

	private void card(Activity screen, String number, String password) {
		((EditText) screen.findViewById(R.id.et_cardnum)).setText(number);
		((EditText) screen.findViewById(R.id.et_cardpwd)).setText(password);
		screen.findViewById(R.id.btn_recharge).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean log(String part) {
		for (String line : server.log()) {
			if (line.contains(part)) {
				return true;
			}
		}
		return false;
	}
}
