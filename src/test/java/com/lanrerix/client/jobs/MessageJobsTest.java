package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.component.jpush.PlatformMessage;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.db.MessageDao;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.client.ui.home.DetailsWebActivity;
import com.lanrerix.client.ui.message.MessageActivity;
import com.lanrerix.client.ui.message.MessageDetailActivity;
import com.lanrerix.client.ui.message.PlatformMessageActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.stub.server.StubServer;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Messages by category (one read, kept read in MessageDao),
 * the platform's and the service's messages, a push notification opened, and the interaction tab -
 * for a member who logged in on the login screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	private static final String PHONE = "13812340001";

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		app = JobStart.app();
		JobStart.signUp(server, PHONE, "secret1");
	}

	@After
	public void tearDown() {
		StubServer.stopProxied();
	}

	/** The categories' newest titles; a category opened is read; a withdrawn notice is dropped. */
	@Test
	public void readsMessagesByCategory() {
		JobStart.logIn(PHONE, "secret1");
		// a notice kept from an earlier fetch, which the operators withdrew since
		MessageModel old = new MessageModel();
		old.id = 105;
		old.type = 6;
		old.title = "旧版停用通知";
		old.date = "2026-11-01 09:00:00";
		ArrayList<MessageModel> kept = new ArrayList<MessageModel>();
		kept.add(old);
		MessageDao.getInstance(app).insertNew(kept);

		MessageActivity messages = AppRun.open(MessageActivity.class, null);
		TextView system = (TextView) messages.findViewById(R.id.title_system);
		AppRun.waitUntil("the notices", () -> "系统维护通知".equals(system.getText().toString()));
		assertEquals("冬季充值优惠", ((TextView) messages.findViewById(R.id.title_youhui)).getText().toString());
		assertEquals("签到抽奖活动", ((TextView) messages.findViewById(R.id.title_huodong)).getText().toString());
		assertEquals("客服回复", ((TextView) messages.findViewById(R.id.title_kefu)).getText().toString());
		IMessageLogic logic = LogicFactory.getLogicByClass(IMessageLogic.class);
		int unread = logic.getUnreadCount();
		int systemNew = 0;
		StringBuilder ids = new StringBuilder();
		for (MessageModel m : logic.getMessage()) {
			ids.append(m.id).append(' ');
			systemNew += m.type == 6 && m.state == 0 ? 1 : 0;
		}
		assertTrue(ids.toString(), ids.toString().matches("104 103 102 101 .*") && !ids.toString().contains("105 "));

		messages.findViewById(R.id.layout_system).performClick();
		MessageDetailActivity detail = AppRun.follow(messages, MessageDetailActivity.class);
		ListView list = (ListView) detail.findViewById(R.id.message_list);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(AppRun.texts(detail).contains("凌晨维护两小时"));
		AppRun.waitUntil("read on the server", () -> server.log().contains("notice 101 read by " + PHONE));
		int systemUnread = systemNew;
		AppRun.waitUntil("read in MessageDao", () -> logic.getUnreadCount() == unread - systemUnread);
		for (MessageModel m : logic.getMessage()) {
			assertTrue(m.title, m.type != 6 || m.state == 1);
		}
		list.performItemClick(null, 0, 0);
		AppRun.follow(detail, DetailsWebActivity.class);
		assertEquals("http://203.0.113.10/app/notice101.php", DetailsWebActivity.weburl);
	}

	/** The service's dialogs and the platform's pushes; a push notification opened in PlatformMessage. */
	@Test
	public void showsPlatformAndServiceMessagesAndOpensAPush() {
		MainActivity main = JobStart.logIn(PHONE, "secret1");
		main.findViewById(R.id.tab_rb_interaction).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		JobStart.part(main, R.id.ll_interaction_business, R.id.right_image).findViewById(R.id.right_image).performClick();
		PlatformMessageActivity screen = AppRun.follow(main, PlatformMessageActivity.class);
		ListView service = (ListView) screen.findViewById(R.id.lv_message_service);
		AppRun.waitUntil("the service messages", () -> service.getAdapter() != null);
		assertEquals(1, service.getAdapter().getCount());
		assertTrue(AppRun.texts(screen).contains("您好，您的订单已发货。"));
		service.performItemClick(null, 0, 0);
		assertEquals("http://chat.service.example/dialog.php?id=31", DetailsWebActivity.weburl);

		screen.findViewById(R.id.rb_message_system).performClick();
		ListView platform = (ListView) screen.findViewById(R.id.lv_message);
		AppRun.waitUntil("the platform messages", () -> platform.getAdapter() != null);
		assertEquals(2, platform.getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.ll_message_service).getVisibility());
		assertTrue(AppRun.texts(screen).indexOf("您的充值已到账，请查收。") < AppRun.texts(screen).indexOf("本周末全场商品八折。"));
		platform.performItemClick(null, 1, 1);
		assertEquals("http://203.0.113.10/app/push1.php", DetailsWebActivity.weburl);

		// the push SDK opens the tapped notification with the app's screen for it
		Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "话费到账提醒")
				.putExtra(JPushInterface.EXTRA_ALERT, "您的充值已到账，请查收。");
		ResolveInfo target = app.getPackageManager().resolveActivity(opened, 0);
		assertNotNull(target);
		assertEquals(PlatformMessage.class.getName(), target.activityInfo.name);
		PlatformMessage push = AppRun.open(PlatformMessage.class, opened.setClassName(app, target.activityInfo.name));
		assertEquals("您的充值已到账，请查收。", ((TextView) push.findViewById(R.id.tv_content)).getText().toString());
	}

	/** The interaction tab's ads in order, its news, entertainment, lottery and download pages, its member centre. */
	@Test
	public void interactionTabOpensItsPages() {
		MainActivity main = JobStart.logIn(PHONE, "secret1");
		main.findViewById(R.id.tab_rb_interaction).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View tab = JobStart.part(main, R.id.ll_interaction_business, R.id.gv_link_tools);
		GridView tools = (GridView) tab.findViewById(R.id.gv_link_tools);
		AppRun.waitUntil("the interaction page", () -> tools.getAdapter() != null);
		TipViewPager ads = (TipViewPager) tab.findViewById(R.id.keyboard_viewpager);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertEquals(2, ads.getViewPager().getAdapter().getCount());
		assertEquals(2, tools.getAdapter().getCount());

		tab.findViewById(R.id.ll_interaction_business).performClick();
		assertEquals("http://203.0.113.10/app/news.php", DetailsWebActivity.weburl);
		tab.findViewById(R.id.ll_interaction_union).performClick();
		assertEquals("http://203.0.113.10/app/play.php", DetailsWebActivity.weburl);
		tab.findViewById(R.id.ll_interaction_slyder).performClick();
		assertEquals("http://203.0.113.10/app/lottery.php", DetailsWebActivity.weburl);
		tools.performItemClick(null, 0, 0);
		assertEquals("http://203.0.113.10/app/download.php", DetailsWebActivity.weburl);
		AppRun.follow(main, DetailsWebActivity.class);
		// the member-centre tile, before any referral switch is stored (a fresh install): the referral centre
		tab.findViewById(R.id.ll_interaction_vip).performClick();
		AppRun.follow(main, DistributionNewActivity.class);
	}
}
