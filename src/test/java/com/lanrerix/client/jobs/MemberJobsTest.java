package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.dialog.SigninDialog;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.client.ui.distribution.PersonalDataActivity;
import com.lanrerix.client.ui.membership.EarnMoneyActivity;
import com.lanrerix.client.ui.membership.FreeGoldActivity;
import com.lanrerix.client.ui.membership.GoldTransferActivity;
import com.lanrerix.client.ui.membership.HeadActivity;
import com.lanrerix.client.ui.membership.MemberTextActivity;
import com.lanrerix.client.ui.membership.share.ShareListActivity;
import com.lanrerix.client.ui.setting.GoldDetailsActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.shop5_sm8834.wxapi.WXEntryActivity;
import com.lanrerix.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The member centre and the profile, the daily sign-in and free
 * gold, sharing and inviting, the points records and points transfer - for a member who logged in
 * on the login screen, through the screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

	private static final String PHONE = "13812340001";
	private static final String FRIEND = "13812340002";

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		JobStart.app();
		JobStart.signUp(server, FRIEND, "secret2");
		JobStart.signUp(server, PHONE, "secret1");
	}

	@After
	public void tearDown() {
		StubServer.stopProxied();
	}

	/** The member centre's data and refresh; a new head from the gallery and a new nickname. */
	@Test
	public void memberCentreShowsTheProfileAndEditsHeadAndNickname() throws Exception {
		MainActivity main = mine();
		TextView points = (TextView) main.findViewById(R.id.tv_jifen_num);
		TextView gold = (TextView) main.findViewById(R.id.tv_jinbi);
		AppRun.waitUntil("the member data", () -> "话币：0.00".equals(gold.getText().toString()));
		assertEquals("0", points.getText().toString());
		assertEquals("今日未签到", ((TextView) main.findViewById(R.id.tv_sign)).getText().toString());

		main.findViewById(R.id.rl_jinbi).performClick();
		FreeGoldActivity free = AppRun.follow(main, FreeGoldActivity.class);
		AppRun.settle(300);
		free.findViewById(R.id.btn_sign).performClick();
		AppRun.waitUntil("signed", () -> ((TextView) free.findViewById(R.id.tv_sign_result)).length() > 0);
		refresh(main);
		AppRun.waitUntil("the refreshed data", () -> "10".equals(points.getText().toString()));
		assertEquals("话币：0.50", gold.getText().toString());
		assertEquals("已连续签到1天", ((TextView) main.findViewById(R.id.tv_sign)).getText().toString());

		DistributionNewActivity centre = JobStart.centre(main);
		centre.findViewById(R.id.head).performClick();
		PersonalDataActivity profile = AppRun.follow(centre, PersonalDataActivity.class);
		AppRun.waitUntil("the profile", () -> server.log().stream().anyMatch(l -> l.contains("user.do") && l.contains(PHONE)));

		// the gallery hands back a picture; it is cut round and uploaded
		profile.findViewById(R.id.rl_head).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(profile))));
		ShadowActivity.IntentForResult clip = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(HeadActivity.class.getName(), clip.intent.getComponent().getClassName());
		HeadActivity head = AppRun.open(HeadActivity.class, clip.intent);
		head.findViewById(R.id.right).performClick();
		shadowOf(profile).receiveResult(clip.intent, shadowOf(head).getResultCode(), shadowOf(head).getResultIntent());
		AppRun.waitUntil("the head saved", () -> profile.getString(R.string.head_saved).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("http://203.0.113.10/attachment/head/" + account() + "_1.jpg", PlatformConfig.getString("user_image_url"));

		profile.findViewById(R.id.rl_nickname).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
		MemberTextActivity text = AppRun.open(MemberTextActivity.class, edit.intent);
		((TextView) text.findViewById(R.id.nickname_or_sigin)).setText(" 小林 ");
		text.findViewById(R.id.nickname_modify_btn).performClick();
		shadowOf(profile).receiveResult(edit.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
		AppRun.waitUntil("the profile saved", () -> profile.getString(R.string.data_saved).equals(ShadowToast.getTextOfLatestToast()));
		// read back from the server: the new nickname, the head kept
		AppRun.waitUntil("the profile read back", () -> server.log().stream().filter(l -> l.contains("user.do")).count() >= 2);
		AppRun.settle(300);
		assertEquals("小林", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
		assertTrue(PlatformConfig.getString("user_image_url").endsWith("/attachment/head/" + account() + "_1.jpg"));
	}

	/** Signing in on the earn-money screen shows SigninDialog; a second time the same day is refused. */
	@Test
	public void signsInOnceADay() {
		MainActivity main = mine();
		main.findViewById(R.id.Rl_earn_money).performClick();
		EarnMoneyActivity earn = AppRun.follow(main, EarnMoneyActivity.class);
		earn.findViewById(R.id.sign_in).performClick();
		AppRun.waitUntil("the sign-in dialog", () -> ShadowDialog.getLatestDialog() instanceof SigninDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.bn_sure).performClick();
		assertTrue(!dialog.isShowing());

		earn.findViewById(R.id.sign_in).performClick();
		AppRun.waitUntil("refused", () -> earn.getString(R.string.sign_).equals(ShadowToast.getTextOfLatestToast()));

		// the free-gold screen: today signed, the month's calendar; its own sign-in refused too
		main.findViewById(R.id.rl_jinbi).performClick();
		FreeGoldActivity free = AppRun.follow(main, FreeGoldActivity.class);
		TextView day = (TextView) free.findViewById(R.id.tv_day_sign);
		AppRun.waitUntil("the sign-in state", () -> day.length() > 0);
		assertEquals("今日已签到，连续签到1天", day.getText().toString());
		String month = ((TextView) free.findViewById(R.id.tv_month_sign)).getText().toString();
		StringBuilder calendar = new StringBuilder();
		for (int d = 1, today = LocalDate.now().getDayOfMonth(); d <= today; d++) {
			calendar.append(d == 1 ? "" : " ").append(d).append(d == today ? "✓" : "");
		}
		assertEquals("本月已签到1天：" + calendar, month);
		assertEquals(View.VISIBLE, free.findViewById(R.id.tv_choujiang).getVisibility());
		free.findViewById(R.id.btn_sign).performClick();
		AppRun.waitUntil("refused again", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		free.findViewById(R.id.tv_choujiang).performClick();
		assertEquals("http://203.0.113.10/app/lottery.php", shadowOf(free).getNextStartedActivity().getDataString());
	}

	/** The share texts of share_cat go out by SMS, Weibo and WeChat; the shares are counted. */
	@Test
	public void sharesTheInviteTexts() {
		MainActivity main = mine();
		main.findViewById(R.id.Rl_earn_money).performClick();
		EarnMoneyActivity earn = AppRun.follow(main, EarnMoneyActivity.class);
		earn.findViewById(R.id.share_layout).performClick();
		ShareListActivity share = AppRun.follow(earn, ShareListActivity.class);
		AppRun.waitUntil("the share texts", () -> server.log().stream().anyMatch(l -> l.contains("act=share_cat")));
		AppRun.settle(300);

		share.findViewById(R.id.sj_sms).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("送你话费，下载注册即可使用：http://203.0.113.10/app/invite.php", sms.getStringExtra("sms_body"));
		AppRun.waitUntil("the SMS share counted", () -> server.log().contains("share by " + PHONE + " type 2"));

		share.findViewById(R.id.wb_sina).performClick();
		Intent weibo = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("打电话省钱又能逛商城，快来试试 http://203.0.113.10/app/invite.php", weibo.getStringExtra(Intent.EXTRA_TEXT));
		AppRun.waitUntil("the Weibo share counted", () -> server.log().contains("share by " + PHONE + " type 3"));

		// WeChat answers through the app's WXEntryActivity; the sharing screen tells it worked
		share.findViewById(R.id.weixin).performClick();
		Intent answer = shadowOf(share).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		AppRun.open(WXEntryActivity.class, answer);
		AppRun.waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The points records; a transfer more than the balance is refused, one within it moves the points. */
	@Test
	public void listsPointsAndTransfersThem() {
		MainActivity main = mine();
		main.findViewById(R.id.rl_jinbi).performClick();
		FreeGoldActivity free = AppRun.follow(main, FreeGoldActivity.class);
		AppRun.settle(300);
		free.findViewById(R.id.btn_sign).performClick();
		AppRun.waitUntil("signed", () -> ((TextView) free.findViewById(R.id.tv_sign_result)).length() > 0);

		main.findViewById(R.id.tv_jifen_num).performClick();
		GoldDetailsActivity points = AppRun.follow(main, GoldDetailsActivity.class);
		ListView list = (ListView) points.findViewById(R.id.gold_list);
		AppRun.waitUntil("the points records", () -> list.getAdapter().getCount() == 1);
		assertTrue(AppRun.texts(points).contains("签到送积分"));
		assertTrue(AppRun.texts(points).contains("+10"));
		main.findViewById(R.id.ll_mine_exchange).performClick();
		GoldDetailsActivity gold = AppRun.follow(main, GoldDetailsActivity.class);
		AppRun.waitUntil("the gold records", () -> AppRun.texts(gold).contains("+0.50"));

		refresh(main);
		AppRun.settle(500);
		main.findViewById(R.id.rl_jifen_transfer).performClick();
		GoldTransferActivity transfer = AppRun.follow(main, GoldTransferActivity.class);
		assertTrue(AppRun.texts(transfer).contains(transfer.getString(R.string.transfer_ratio) + "0.1"));
		int before = server.log().size();
		transfer.findViewById(R.id.tv_getverificode).performClick();
		String code = AppRun.smsCode(server, PHONE, before);
		TextView fee = (TextView) transfer.findViewById(R.id.tv_fee);
		type(transfer, "13800000000", "5", code);
		AppRun.waitUntil("no such member", () -> "对方不是本平台会员".equals(fee.getText().toString()));
		type(transfer, FRIEND, "10", code);
		AppRun.waitUntil("refused", () -> fee.getText().toString().startsWith("积分不足"));
		assertEquals("积分不足：转赠10积分需11积分，您有10积分", fee.getText().toString());
		assertEquals(View.GONE, transfer.findViewById(R.id.btn_confirm).getVisibility());

		type(transfer, FRIEND, "5", code);
		AppRun.waitUntil("the fee", () -> fee.getText().toString().startsWith("手续费"));
		assertEquals("手续费1积分，共扣除6积分", fee.getText().toString());
		transfer.findViewById(R.id.btn_confirm).performClick();
		AppRun.waitUntil("transferred", () -> ShadowToast.showedToast("转赠成功"));
		assertTrue(transfer.isFinishing());

		refresh(main);
		TextView balance = (TextView) main.findViewById(R.id.tv_jifen_num);
		AppRun.waitUntil("the balance", () -> "4".equals(balance.getText().toString()));
		main.findViewById(R.id.tv_jifen_num).performClick();
		GoldDetailsActivity after = AppRun.follow(main, GoldDetailsActivity.class);
		AppRun.waitUntil("the transfer recorded", () -> AppRun.texts(after).contains("转赠给" + FRIEND + "（手续费1）"));
		assertTrue(AppRun.texts(after).contains("-6"));
	}

	/** The member's account number, as the login answer gave it. */
	private static String account() {
		return PlatformConfig.getString("user_account");
	}

	/** The transfer's phone, quantity and code typed, and submitted for its fee. */
	private static void type(GoldTransferActivity transfer, String mobile, String quantity, String code) {
		((TextView) transfer.findViewById(R.id.et_mobile)).setText(mobile);
		((TextView) transfer.findViewById(R.id.et_quantity)).setText(quantity);
		((TextView) transfer.findViewById(R.id.et_valid_code)).setText(code);
		transfer.findViewById(R.id.btn_sumbit).performClick();
	}

	/** Logged in on the login screen (the choice screen leads there), the main screen's "mine" tab. */
	private MainActivity mine() {
		return JobStart.tab(JobStart.logIn(PHONE, "secret1"), R.id.tab_rb_mine);
	}

	/** The member centre pulled down. */
	@SuppressWarnings("unchecked")
	private static void refresh(MainActivity main) {
		try {
			PullToRefreshBase<View> pull = (PullToRefreshBase<View>) JobStart.part(main, R.id.tv_jifen_num, R.id.pull_refresh_scrollview)
					.findViewById(R.id.pull_refresh_scrollview);
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener<View>) f.get(pull)).onRefresh(pull);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A picture in the phone's storage, as the gallery would hand it over. */
	private static File picture(Activity screen) throws Exception {
		File file = new File(screen.getCacheDir(), "gallery.png");
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 80, 40));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
