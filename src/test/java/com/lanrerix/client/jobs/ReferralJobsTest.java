package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.distribution.BeDistributor;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.client.ui.distribution.DistributorAccount;
import com.lanrerix.client.ui.distribution.DistributorAccountAlipay;
import com.lanrerix.client.ui.distribution.DistributorAccountBank;
import com.lanrerix.client.ui.distribution.DistributorCash;
import com.lanrerix.client.ui.distribution.DistributorCashRecords;
import com.lanrerix.client.ui.distribution.MyAccomplishments;
import com.lanrerix.client.ui.distribution.RecommendActivity;
import com.lanrerix.client.ui.membership.PromoterActivity;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The referral centre (grade, upgrade, recommend link, QR code, members),
 * withdrawing commission to a bank or Alipay account with the SMS code, and promoting a shop by a
 * share, from the member tab against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {

	private static final String PHONE = "13912340015";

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

	/** Grade, QR code, a friend through the link, recommend page (copy, SMS share), members, unpaid upgrade. */
	@Test
	public void referralCentreShowsLinkMembersAndUpgrade() throws Exception {
		MainActivity main = mineTab();
		DistributionNewActivity centre = JobStart.centre(main);
		TextView vip = (TextView) centre.findViewById(R.id.tv_vipname);
		AppRun.waitUntil("the member centre", () -> "普通会员".equals(vip.getText().toString()));
		String link = JobStart.signUpFriend(centre, "13912340115");

		centre.findViewById(R.id.ll_myrecommendation).performClick();
		RecommendActivity recommend = AppRun.follow(centre, RecommendActivity.class);
		TextView level1 = (TextView) recommend.findViewById(R.id.tv_aclass);
		AppRun.waitUntil("the members", () -> "1".equals(level1.getText().toString()));
		assertEquals(link, ((TextView) recommend.findViewById(R.id.tv_sharetxt)).getText().toString());
		recommend.findViewById(R.id.tv_copy).performClick();
		ClipboardManager clip = (ClipboardManager) recommend.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clip.getText().toString());
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());
		recommend.findViewById(R.id.tv_share).performClick();
		GridView ways = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
		ways.performItemClick(null, 5, 5);
		Intent sms = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("注册送话费，好友一起省", sms.getStringExtra("sms_body"));

		recommend.findViewById(R.id.tv_details).performClick();
		MyAccomplishments members = AppRun.follow(recommend, MyAccomplishments.class);
		AppRun.waitUntil("the member list", () -> AppRun.texts(members).contains("13912340115"));

		// the friend earned the member the invitation coins of the own grade
		centre = JobStart.centre(main);
		TextView earned = (TextView) centre.findViewById(R.id.tv_tuijian);
		AppRun.waitUntil("the commission", () -> "2.00".equals(earned.getText().toString()));
		centre.findViewById(R.id.tv_upgrade).performClick();
		BeDistributor upgrade = AppRun.follow(centre, BeDistributor.class);
		ListView grades = (ListView) upgrade.findViewById(R.id.lv_grade);
		AppRun.waitUntil("the grades", () -> grades.getAdapter() != null && grades.getAdapter().getCount() == 3);
		upgrade.determine(1);
		TextView result = (TextView) upgrade.findViewById(R.id.tv_result);
		AppRun.waitUntil("the pay answer", () -> result.getText().length() > 0);
		assertEquals("支付失败", result.getText().toString());
	}

	/** Bank and Alipay accounts, a withdrawal over the commission refused, one within it kept in the records. */
	@Test
	public void withdrawsCommissionWithSmsCode() throws Exception {
		DistributionNewActivity centre = JobStart.centre(mineTab());
		JobStart.signUpFriend(centre, "13912340215");

		centre.findViewById(R.id.ll_accountsetting).performClick();
		DistributorAccount accounts = AppRun.follow(centre, DistributorAccount.class);
		accounts.findViewById(R.id.btn_add_bank).performClick();
		DistributorAccountBank bank = AppRun.follow(accounts, DistributorAccountBank.class);
		type(bank, R.id.et_bankacount_new, "6222020200112233445");
		type(bank, R.id.et_bankacount_name, "张三");
		type(bank, R.id.et_bank_name, "工商银行");
		bank.findViewById(R.id.btn_save).performClick();
		AppRun.waitUntil("bank saved", bank::isFinishing);
		accounts.findViewById(R.id.btn_add_alipay).performClick();
		DistributorAccountAlipay alipay = AppRun.follow(accounts, DistributorAccountAlipay.class);
		type(alipay, R.id.et_alipayacount_new, "zhangsan@example.com");
		type(alipay, R.id.et_alipayacount_name, "张三");
		alipay.findViewById(R.id.btn_save).performClick();
		AppRun.waitUntil("alipay saved", alipay::isFinishing);

		centre.findViewById(R.id.ll_cash).performClick();
		DistributorCash cash = AppRun.follow(centre, DistributorCash.class);
		ListView list = (ListView) cash.findViewById(R.id.lv_acount_list);
		AppRun.waitUntil("the accounts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(AppRun.texts(cash).contains("6222020200112233445"));
		assertTrue(AppRun.texts(cash).contains("zhangsan@example.com"));
		list.performItemClick(null, 1, 1);
		int sent = server.log().size();
		cash.findViewById(R.id.tv_getverificode).performClick();
		type(cash, R.id.et_valid_code, AppRun.smsCode(server, PHONE, sent));
		// the stand-in logs the code before it answers: the answer's toast comes first, as for a user
		AppRun.waitUntil("the code sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		type(cash, R.id.et_coin_num, "5");
		cash.findViewById(R.id.btn_sumbit).performClick();
		AppRun.waitUntil("refused", () -> "佣金余额不足".equals(ShadowToast.getTextOfLatestToast()));
		type(cash, R.id.et_coin_num, "2");
		cash.findViewById(R.id.btn_sumbit).performClick();
		AppRun.waitUntil("withdrawn", cash::isFinishing);
		assertEquals("申请兑现成功！", ShadowToast.getTextOfLatestToast());

		DistributorCashRecords.aiptype = "";
		cash.findViewById(R.id.save_userinfo_btn).performClick();
		DistributorCashRecords records = AppRun.follow(cash, DistributorCashRecords.class);
		ListView rows = (ListView) records.findViewById(R.id.pl_records);
		AppRun.waitUntil("the records", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertTrue(AppRun.texts(records).contains("审核中"));
	}

	/** The promoter shops; a shop promoted after the QQ share succeeds, its reward once. */
	@Test
	public void promotesShopAfterShare() {
		MainActivity main = mineTab();
		main.findViewById(R.id.rl_shangjia).performClick();
		PromoterActivity promoter = AppRun.follow(main, PromoterActivity.class);
		ListView shops = (ListView) promoter.findViewById(R.id.lv_promoter);
		AppRun.waitUntil("the shops", () -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
		assertTrue(AppRun.texts(promoter).contains("东城便利店"));
		assertTrue(AppRun.texts(promoter).contains("成为推广员"));

		share(promoter, shops);
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_sure).performClick();
		AppRun.waitUntil("promoted", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_text);
		assertEquals("推广成功，获得5话币", info.getText().toString());

		// a shop is promoted once: its second share earns nothing
		share(promoter, shops);
		AppRun.waitUntil("refused", () -> "您已推广过该商家".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Taps the first shop's promote button, confirms the terms when asked, and shares to QQ. */
	private static void share(PromoterActivity promoter, ListView shops) {
		AppRun.settle(200);
		shops.getChildAt(0).findViewById(R.id.tv_promoter).performClick();
		Dialog terms = ShadowDialog.getLatestDialog();
		if (terms.findViewById(R.id.gv_share) == null) {
			terms.findViewById(R.id.bn_sure).performClick();
		}
		GridView ways = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
		ways.performItemClick(null, 2, 2);
		AppRun.settle(300);
	}

	private MainActivity mineTab() {
		return JobStart.tab(R.id.tab_rb_mine);
	}

	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
