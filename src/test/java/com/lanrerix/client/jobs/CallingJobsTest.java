package com.lanrerix.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrerix.client.AppRun;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.component.receiver.AutoAnswerReceiver;
import com.lanrerix.client.component.service.AutoAnswerIntentService;
import com.lanrerix.client.component.widget.SideBar;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.call.CallChooseActivity;
import com.lanrerix.client.ui.contact.ContactDetailActivity;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.keyboard.KeyboardDetailActivity;
import com.lanrerix.client.ui.login.LogoActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834.R;
import com.lanrerix.stub.server.StubServer;

import org.linphone.LinphoneCallActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Dialling from the keypad (T9 search, callback or SIP, the ad banner),
 * contacts and call log, and the telephony hooks, against the stand-in server and the phone's
 * providers filled here.
 */
@RunWith(RobolectricTestRunner.class)
public class CallingJobsTest {

	private static final String PHONE = "13912340007";

	private StubServer server;
	private Application app;
	private IContactLogic contacts;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		app = JobStart.app();
		contacts = LogicFactory.getLogicByClass(IContactLogic.class);
		JobStart.signUp(server, PHONE, "secret1");
	}

	@After
	public void tearDown() {
		StubServer.stopProxied();
	}

	/** The banner and keys come from the server; digits find a contact; a call goes by callback, then by SIP. */
	@Test
	public void dialsFromTheKeypadByCallbackOrSip() {
		addContact(1, "张三", "138 0000 1111");
		addContact(2, "李四", "139 2222 3333");
		loadContacts(2);
		MainActivity screen = JobStart.tab(R.id.tab_rb_phone);
		View view = keypad(screen);
		AppRun.waitUntil("ads and keys", () -> PassValueUtil.getValue("callads") != null
				&& "wx5a1c0d2e3f4b6071".equals(PlatformConfig.getString("wxappid")));
		assertEquals(View.VISIBLE, view.findViewById(R.id.keyboard_viewpager).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.daial_ad).getVisibility());

		press(view, R.id.key_1, R.id.key_3, R.id.key_8);
		ListView list = (ListView) view.findViewById(R.id.calllog_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("张三", ((ContactModel) list.getAdapter().getItem(0)).getName());
		list.performItemClick(null, 0, 0);
		awaitLog("callback " + PHONE + " -> 13800001111");
		AppRun.waitUntil("the callback's answer", () -> ShadowToast.showedToast("回拨成功，请注意接听"));
		assertTrue(ClientConfig.TIME_IN_CALLBACK);
		// a number the server refuses: its word shows, and the next ring is not taken for the callback
		press(view, R.id.key_1, R.id.key_2, R.id.key_call);
		AppRun.waitUntil("the refusal", () -> ShadowToast.showedToast("号码不正确"));
		assertFalse(ClientConfig.TIME_IN_CALLBACK);

		JobStart.callMode(1);
		press(view, R.id.key_1, R.id.key_0, R.id.key_0, R.id.key_8, R.id.key_6, R.id.key_call);
		Intent sip = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, sip.getAction());
		assertEquals("csip:10086", sip.getDataString());
		assertEquals(LinphoneCallActivity.class.getName(),
				app.getPackageManager().resolveActivity(sip, 0).activityInfo.name);
	}

	/** Smart mode calls by SIP on Wi-Fi and by callback otherwise; no number is no call. */
	@Test
	public void smartModeFollowsTheNetworkAndAnEmptyNumberIsNoCall() {
		JobStart.callMode(2);
		MainActivity screen = JobStart.tab(R.id.tab_rb_phone);
		View view = keypad(screen);
		press(view, R.id.key_call);
		assertEquals(app.getString(R.string.call_error), ShadowToast.getTextOfLatestToast());

		network(ConnectivityManager.TYPE_WIFI);
		press(view, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_call);
		assertEquals("csip:1234", shadowOf(screen).getNextStartedActivity().getDataString());

		network(ConnectivityManager.TYPE_MOBILE);
		press(view, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_call);
		awaitLog("callback " + PHONE + " -> 5678");
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** The list by letter, search, a contact's detail with SMS and call, adding a contact. */
	@Test
	public void browsesSearchesAndCallsContacts() {
		addContact(1, "张三", "13800001111");
		addContact(2, "李四", "13922223333");
		addContact(3, "王五", "13644445555");
		loadContacts(3);
		MainActivity screen = JobStart.tab(R.id.tab_rb_phone);
		JobStart.part(screen, R.id.rg_call, R.id.rb2).findViewById(R.id.rb2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		layout(screen);
		View view = JobStart.part(screen, R.id.contact_list, R.id.right_image, R.id.ev_search);
		ListView list = (ListView) view.findViewById(R.id.contact_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("李四", ((ContactModel) list.getAdapter().getItem(0)).getName());

		SideBar bar = (SideBar) view.findViewById(R.id.sidebar);
		int w = java.util.Arrays.asList(SideBar.LETTERS).indexOf("W");
		float y = (w + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
		assertEquals(1, list.getSelectedItemPosition());

		((EditText) view.findViewById(R.id.ev_search)).setText("139");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		ContactDetailActivity detail = AppRun.follow(screen, ContactDetailActivity.class);
		assertTrue(AppRun.texts(detail).contains("李四"));
		detail.findViewById(R.id.detail_call_btn_02).performClick();
		assertEquals("smsto:13922223333", shadowOf(detail).getNextStartedActivity().getDataString());
		ListView numbers = (ListView) detail.findViewById(R.id.phone_list01);
		numbers.performItemClick(null, 0, 0);
		awaitLog("callback " + PHONE + " -> 13922223333");

		view.findViewById(R.id.right_image).performClick();
		assertEquals(Intent.ACTION_INSERT, shadowOf(screen).getNextStartedActivity().getAction());
	}

	/** A call-log entry's detail deletes its calls: by name for a contact, by number for a stranger. */
	@Test
	public void deletesCallLogEntriesByNameOrNumber() {
		addCall("13800001111", "张三", 3000);
		addCall("13800002222", "张三", 2000);
		addCall("10086", null, 1000);
		addContact(1, "张三", "13800001111", "13800002222");
		loadContacts(1);
		MainActivity screen = JobStart.tab(R.id.tab_rb_phone);
		ListView list = (ListView) keypad(screen).findViewById(R.id.calllog_list);
		AppRun.waitUntil("call log", () -> list.getAdapter().getCount() == 3);

		for (String number : new String[] { "13800001111", "10086" }) {
			layout(screen);
			int row = 0;
			while (!number.equals(((com.lanrerix.client.model.CallLogModel) list.getAdapter().getItem(row)).getNumber())) {
				row++;
			}
			list.getChildAt(row).findViewById(R.id.calllog_detail).performClick();
			KeyboardDetailActivity detail = AppRun.follow(screen, KeyboardDetailActivity.class);
			detail.findViewById(R.id.calllog_del_log).performClick();
			AppRun.waitUntil("deleted", detail::isFinishing);
		}
		assertEquals(0, calls());
		AppRun.waitUntil("list emptied", () -> list.getAdapter().getCount() == 0);
	}

	/** A tel: CALL goes through the app when chosen; without a login it opens the start screen. */
	@Test
	public void callIntentIsChosenToGoThroughTheApp() {
		Intent tel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800003333"));
		CallChooseActivity choose = AppRun.open(CallChooseActivity.class, tel);
		ViewGroup rows = (ViewGroup) choose.findViewById(R.id.outgoing_root);
		rows.getChildAt(1).performClick();
		awaitLog("callback " + PHONE + " -> 13800003333");
		assertTrue(choose.isFinishing());

		// logged out from the settings
		JobStart.settings(AppRun.open(MainActivity.class, null)).findViewById(R.id.logoutButton).performClick();
		choose = AppRun.open(CallChooseActivity.class, tel);
		((ViewGroup) choose.findViewById(R.id.outgoing_root)).getChildAt(1).performClick();
		assertEquals(LogoActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
	}

	/** The system dialer's call becomes a SIP call only with flag_system_keyboard, and never for emergency numbers. */
	@Test
	public void systemDialerCallsAreTakenOverWhenSet() {
		assertEquals("13800004444", dialSystem("13800004444"));
		JobStart.telSettings().findViewById(R.id.tel_dial).performClick();
		assertNull(dialSystem("13800004444"));
		assertEquals("csip:13800004444", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals("112", dialSystem("112"));
	}

	/** The callback's ring shows the in-call overlay with its ads and is answered when auto answer is on. */
	@Test
	public void callbackRingIsAnsweredWithTheOverlay() {
		View keypad = keypad(JobStart.tab(R.id.tab_rb_phone));
		AppRun.waitUntil("ads", () -> PassValueUtil.getValue("callads") != null);
		press(keypad, R.id.key_1, R.id.key_0, R.id.key_0, R.id.key_8, R.id.key_6, R.id.key_call);
		awaitLog("callback " + PHONE + " -> 10086");

		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		Intent answer = shadowOf(app).getNextStartedService();
		assertEquals(AutoAnswerIntentService.class.getName(), answer.getComponent().getClassName());
		View overlay = overlay();
		assertNotNull(overlay);
		assertEquals("10086", ((android.widget.TextView) overlay.findViewById(R.id.text_call_number)).getText().toString());
		assertEquals(2, ((android.support.v4.view.ViewPager) overlay.findViewById(R.id.call_ad_pager)).getAdapter().getCount());

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		Robolectric.buildIntentService(AutoAnswerIntentService.class, answer).create().get().onStartCommand(answer, 0, 1);
		AppRun.waitUntil("answered by the headset key", () -> {
			// a copy: the service's own thread adds its broadcasts to this list meanwhile
			for (Intent i : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
				if (Intent.ACTION_MEDIA_BUTTON.equals(i.getAction())) {
					return true;
				}
			}
			return false;
		});

		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		assertNull(overlay());
		JobStart.telSettings().findViewById(R.id.auto_answer).performClick();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertNull(shadowOf(app).getNextStartedService());
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
	}

	private void phoneState(String state) {
		Intent i = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		i.putExtra(TelephonyManager.EXTRA_STATE, state);
		new AutoAnswerReceiver().onReceive(app, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View overlay() {
		android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
			if (v instanceof com.lanrerix.client.component.pop.InCallView) {
				return v;
			}
		}
		return null;
	}

	/** The number the call goes on with after the app's receiver saw NEW_OUTGOING_CALL. */
	private String dialSystem(String number) {
		Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
		final String[] result = { "unset" };
		android.content.BroadcastReceiver last = new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				result[0] = getResultData();
			}
		};
		app.sendOrderedBroadcast(call, null, last, null, 0, number, null);
		shadowOf(Looper.getMainLooper()).idle();
		return result[0];
	}

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	/** The phone tab's keypad (CallFragment's first child). */
	private static View keypad(MainActivity main) {
		layout(main);
		return JobStart.part(main, R.id.key_1, R.id.calllog_list);
	}

	private static void layout(android.app.Activity screen) {
		View decor = screen.getWindow().getDecorView();
		decor.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 1600);
	}

	private static void press(View keypad, int... keys) {
		for (int key : keys) {
			keypad.findViewById(key).performClick();
		}
	}

	private void awaitLog(String line) {
		AppRun.waitUntil(line, () -> {
			for (String l : server.log()) {
				if (l.contains(line)) {
					return true;
				}
			}
			return false;
		});
	}

	private void loadContacts(int count) {
		contacts.loadContact();
		AppRun.waitUntil(count + " contacts", () -> contacts.getContactList() != null
				&& contacts.getContactList().size() == count);
	}

	private void addContact(long id, String name, String... numbers) {
		ContentValues c = new ContentValues();
		c.put(ContactsContract.Contacts._ID, id);
		c.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		c.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
		app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, c);
		for (String number : numbers) {
			ContentValues p = new ContentValues();
			p.put(Phone.CONTACT_ID, id);
			p.put(Phone.NUMBER, number);
			p.put(Phone.TYPE, Phone.TYPE_MOBILE);
			app.getContentResolver().insert(Phone.CONTENT_URI, p);
		}
	}

	private void addCall(String number, String name, long date) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.CACHED_NAME, name);
		v.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		v.put(CallLog.Calls.DURATION, 30);
		v.put(CallLog.Calls.DATE, date);
		app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	private int calls() {
		Cursor c = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}
}
