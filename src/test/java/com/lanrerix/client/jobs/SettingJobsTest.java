package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.TextView;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.db.MessageDao;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.home.DetailsWebActivity;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.setting.AboutActivity;
import com.lanrerix.client.ui.setting.ChargingStyleActivity;
import com.lanrerix.client.ui.setting.ExpenseActivity;
import com.lanrerix.client.ui.setting.HelpActivity;
import com.lanrerix.client.ui.setting.QuHaoSettingActivity;
import com.lanrerix.client.ui.setting.SendOpinionActivity;
import com.lanrerix.client.ui.setting.SettingActivity;
import com.lanrerix.client.ui.setting.TelSettingActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.stub.server.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings jobs for a logged-in user, through
 * the screens, against the server stand-in: call settings, info pages, feedback, log out, and the
 * contact and call-log sync.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	private static final String PHONE = "13812345678";

	private StubServer server;
	private Application app;
	private MainActivity main;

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

	/** What the call settings screens store is what the calling code goes by. */
	@Test
	public void callSettingsAreStoredAndReadByTheCallingCode() throws Exception {
		JobStart.sipAccount();
		// the hidden number's prefix: nothing in the app stores it either
		PlatformConfig.setValue("user_showcallprex", "*86");
		TelSettingActivity tel = JobStart.telSettings();
		assertTrue(checked(tel, R.id.auto_answer));
		assertTrue(checked(tel, R.id.call_sound));
		tel.findViewById(R.id.tel_hide).performClick();
		tel.findViewById(R.id.tel_dial).performClick();
		tel.findViewById(R.id.auto_answer).performClick();
		tel.findViewById(R.id.call_sound).performClick();
		assertFalse(PlatformConfig.getBoolean("flag_dial_tone"));

		// call mode: direct dials through the SIP service, callback asks the server to call
		tel.findViewById(R.id.rl_call_style).performClick();
		chooseItem(1);
		assertEquals(app.getString(R.string.choose_call), ((TextView) tel.findViewById(R.id.call_style)).getText().toString());
		assertTrue(Util.callNumber(tel, number("13900001111")));
		assertEquals("csip:13900001111", shadowOf(tel).getNextStartedActivity().getData().toString());

		AppRun.open(ChargingStyleActivity.class, null).findViewById(R.id.mouthly_payment).performClick();
		tel.findViewById(R.id.rl_call_style).performClick();
		chooseItem(0);
		assertTrue(Util.callNumber(tel, number("13900001111")));
		// hidden number: the prefix goes before the number; monthly charging is fee_type 0
		AppRun.waitUntil("the callback request", () -> String.join("\n", server.log()).matches(
				"(?s).*act=call, .*fee_type=0, token=" + PlatformConfig.getString("token") + ", callnumber=\\*8613900001111.*"));

		// the system keypad's calls go through the app
		Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
		final String[] dialled = { "unset" };
		app.sendOrderedBroadcast(outgoing, null, new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				dialled[0] = getResultData();
			}
		}, null, Activity.RESULT_OK, "13900002222", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialled[0]);
		assertEquals("csip:13900002222", shadowOf(app).getNextStartedActivity().getData().toString());

		// auto answer is off: the server's callback ring is not answered
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", "RINGING"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		tel.findViewById(R.id.rl_quhao_setting).performClick();
		QuHaoSettingActivity quhao = AppRun.open(QuHaoSettingActivity.class, shadowOf(tel).getNextStartedActivity());
		((TextView) quhao.findViewById(R.id.user_login_phone)).setText("021");
		quhao.findViewById(R.id.right_ll).performClick();
		assertEquals("021", app.getSharedPreferences("platform_config", Context.MODE_PRIVATE).getString("quhao", null));
		assertEquals("021", ((TextView) AppRun.open(QuHaoSettingActivity.class, null).findViewById(R.id.user_login_phone)).getText().toString());
	}

	/** Expense, help and about pages come from the server, are kept, and show at once next time. */
	@Test
	public void infoPagesComeFromTheServerAndAreKept() throws Exception {
		SettingActivity.hlep_url = null;
		SettingActivity.about_url = "";
		SettingActivity settings = settings();
		ExpenseActivity expense = AppRun.open(ExpenseActivity.class, follow(settings, R.id.sl_expense));
		AppRun.waitUntil("the expense page", () -> ((TextView) expense.findViewById(R.id.content)).getText().toString()
				.equals("国内通话每分钟0.10元，回拨不另收接听费。"));
		main.findViewById(R.id.Rl_setting_help).performClick();
		HelpActivity help = AppRun.open(HelpActivity.class, JobStart.started(main, HelpActivity.class));
		AboutActivity about = AppRun.open(AboutActivity.class, null);
		ISettingLogic setting = LogicFactory.getLogicByClass(ISettingLogic.class);
		AppRun.waitUntil("help and about kept", () -> setting.getInfo(4) != null && setting.getInfo(5) != null);
		assertEquals("在拨号盘输入号码后点拨打，系统回拨您的手机后接听即可。", setting.getInfo(4).content);
		// the member's details name the help and about pages, which the settings open in the app's web view
		AppRun.waitUntil("the member's details", () -> SettingActivity.hlep_url != null && !SettingActivity.about_url.isEmpty());

		StubServer.stopProxied();
		ExpenseActivity again = AppRun.open(ExpenseActivity.class, null);
		assertEquals("国内通话每分钟0.10元，回拨不另收接听费。", ((TextView) again.findViewById(R.id.content)).getText().toString());
		assertNotNull(help);
		assertNotNull(about);
		settings.findViewById(R.id.rl_help1).performClick();
		assertEquals("http://203.0.113.10/app/help.php", loaded(settings));
		settings.findViewById(R.id.sl_about).performClick();
		assertEquals("http://203.0.113.10/app/about.php", loaded(settings));
	}


	/** An empty text is refused by the screen; a text reaches the stand-in and the field clears. */
	@Test
	public void sendsFeedback() throws Exception {
		SendOpinionActivity opinion = AppRun.open(SendOpinionActivity.class, follow(settings(), R.id.sl_opinion));
		opinion.findViewById(R.id.right_ll).performClick();
		assertEquals(app.getString(R.string.feedback_hint_01), ShadowToast.getTextOfLatestToast());
		assertFalse(String.join("\n", server.log()).contains("opinion.do"));

		((TextView) opinion.findViewById(R.id.ed_text)).setText("回拨有时接不通");
		opinion.findViewById(R.id.right_ll).performClick();
		AppRun.waitUntil("the answer", () -> "提交成功，感谢您的意见".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(String.join("\n", server.log()).contains("feedback (type 3): 回拨有时接不通"));
		assertEquals("", ((TextView) opinion.findViewById(R.id.ed_text)).getText().toString());
	}

	/** The stored login is cleared, messages become unread, the choice screen opens. */
	@Test
	public void logsOut() throws Exception {
		ArrayList<MessageModel> messages = new ArrayList<MessageModel>();
		for (int i = 1; i <= 2; i++) {
			MessageModel m = new MessageModel();
			m.id = 900 + i;
			m.title = "notice " + i;
			m.date = "2026-12-0" + i;
			m.state = 1;
			messages.add(m);
		}
		MessageDao.getInstance(app).insertNew(messages);
		int all = MessageDao.getInstance(app).getMessage().size();
		assertEquals(all - 2, MessageDao.getInstance(app).getUnreadCount());

		SettingActivity settings = settings();
		settings.findViewById(R.id.logoutButton).performClick();
		assertEquals(ChooseActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertEquals("", PlatformConfig.getString("user_phoneno"));
		assertEquals("", PlatformConfig.getString("user_password"));
		assertEquals("", PlatformConfig.getString("token"));
		assertEquals(all, MessageDao.getInstance(app).getUnreadCount());
	}

	/** A change in the contacts or call-log provider reloads the lists, 10 s after the last change. */
	@Test
	public void providerChangesReloadTheLists() throws Exception {
		IContactLogic contacts = LogicFactory.getLogicByClass(IContactLogic.class);
		// the start's own load must be over, or it would read the rows added below
		AppRun.awaitBackground();
		ContentValues c = new ContentValues();
		c.put(ContactsContract.Contacts._ID, 41);
		c.put(ContactsContract.Contacts.DISPLAY_NAME, "王五");
		c.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
		app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, c);
		ContentValues p = new ContentValues();
		p.put(Phone.CONTACT_ID, 41);
		p.put(Phone.NUMBER, "13500005555");
		p.put(Phone.TYPE, Phone.TYPE_MOBILE);
		app.getContentResolver().insert(Phone.CONTENT_URI, p);
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, "13500005555");
		call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		call.put(CallLog.Calls.DATE, System.currentTimeMillis());
		app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		app.getContentResolver().notifyChange(Phone.CONTENT_URI, null);
		app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		AppRun.settle(300);
		assertFalse(names(contacts.getContactList()).contains("王五"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppRun.waitUntil("the reloaded lists", () -> names(contacts.getContactList()).contains("王五")
				&& contacts.getCallLogList() != null && !contacts.getCallLogList().isEmpty());
		assertEquals("13500005555", contacts.getCallLogList().get(0).getNumber());
	}

	/**
	 * Before a shop home named a version (a fresh install) the settings' check says up to
	 * date; once the merchant's shop home names a newer one, the check offers its package.
	 */
	@Test
	public void checksForAnUpdate() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.sl_update).performClick();
		LoadingUpdateDialog checked = (LoadingUpdateDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.update1), ((TextView) checked.findViewById(R.id.tv_dialog_text)).getText().toString());

		AppRun.open(HomeFragment_Main.class, null);
		AppRun.waitUntil("the shop home", () -> "5.1".equals(PlatformConfig.getString("version")));
		settings = settings();
		settings.findViewById(R.id.sl_update).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		UpgradeMgr upgrade = UpgradeMgr.getInstance(settings);
		ShadowDownloadManager downloads = shadowOf((DownloadManager) field(upgrade, "mDownloadManager"));
		assertEquals("http://203.0.113.10/download/shop5_sm8834-5.1.apk",
				shadowOf(downloads.getRequest((Long) field(upgrade, "mDownloadId"))).getUri().toString());
	}

	/** The merchant's service line (zhuanxian) is written into the phone's contacts under its name. */
	@Test
	public void writesTheServiceLineIntoTheContacts() throws Exception {
		AppRun.open(HomeFragment_Main.class, null);
		AppRun.waitUntil("the service line in the contacts", () -> numbersOf("客服专线").equals("[4008834001, 02188340001]"));
	}

	/** The page the web view screen that the given one opened last loads. */
	private static String loaded(Activity from) {
		DetailsWebActivity web = AppRun.open(DetailsWebActivity.class, JobStart.started(from, DetailsWebActivity.class));
		return shadowOf((android.webkit.WebView) web.findViewById(R.id.jcweb)).getLastLoadedUrl();
	}

	/** The main screen, its "mine" tab, the settings row: the settings screen. */
	private SettingActivity settings() {
		main = AppRun.open(MainActivity.class, null);
		return JobStart.settings(main);
	}

	/** The settings screen, the given row pressed: the screen it starts. */
	private static Intent follow(Activity settings, int row) {
		settings.findViewById(row).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	private static boolean checked(Activity screen, int id) {
		return ((android.widget.CheckBox) screen.findViewById(id)).isChecked();
	}

	private static void chooseItem(int which) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ContactModel number(String number) {
		ContactModel model = new ContactModel();
		model.setCallNo(number);
		model.setName(number);
		return model;
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The numbers the phone's contacts hold for the name. */
	private String numbersOf(String name) {
		ArrayList<String> numbers = new ArrayList<String>();
		Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER },
				Phone.DISPLAY_NAME + "=?", new String[] { name }, null);
		while (c != null && c.moveToNext()) {
			numbers.add(c.getString(0));
		}
		if (c != null) {
			c.close();
		}
		return numbers.toString();
	}

	private static ArrayList<String> names(ArrayList<ContactModel> list) {
		ArrayList<String> names = new ArrayList<String>();
		if (list != null) {
			for (ContactModel m : list) {
				names.add(m.getName());
			}
		}
		return names;
	}
}
