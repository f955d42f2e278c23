package com.lanrerix.client.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import com.lanrerix.client.common.LogicMessageType.ContactMessage;
import com.lanrerix.client.common.LogicMessageType.UserMessage;

import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.platform.base.LogicFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contacts and call log as the dial pad and contact list use them, through the contact logic
 * registered the way ClientApplication registers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactLogicTest {

	private ContentResolver resolver;
	private IContactLogic logic;
	private MessageWaiter waiter;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(FakePhoneProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(FakePhoneProvider.class, CallLog.AUTHORITY);
		Application app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
		LogicFactory.registerLogic(IContactLogic.class, new ContactLogic(app));
		logic = LogicFactory.getLogicByClass(IContactLogic.class);
		waiter = new MessageWaiter();
		logic.addHandler(waiter);
	}

	private void addContact(long id, String name, String... numbers) {
		ContentValues c = new ContentValues();
		c.put(ContactsContract.Contacts._ID, id);
		c.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		c.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, numbers.length > 0 ? 1 : 0);
		resolver.insert(ContactsContract.Contacts.CONTENT_URI, c);
		for (String number : numbers) {
			ContentValues p = new ContentValues();
			p.put(Phone.CONTACT_ID, id);
			p.put(Phone.NUMBER, number);
			p.put(Phone.TYPE, Phone.TYPE_MOBILE);
			resolver.insert(Phone.CONTENT_URI, p);
		}
	}

	private void addCall(String number, String name, long date) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.CACHED_NAME, name);
		v.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		v.put(CallLog.Calls.DURATION, 30);
		v.put(CallLog.Calls.DATE, date);
		resolver.insert(CallLog.Calls.CONTENT_URI, v);
	}

	private void loadContacts() throws InterruptedException {
		addContact(1, "张三", "138 0000 1111");
		addContact(2, "李四", "139-0000-2222");
		addContact(3, "阿明", "13700003333");
		addContact(4, "Alice", "02155551234");
		addContact(5, "007", "13600004444");
		addContact(6, "Nobody");
		logic.loadContact();
		waiter.await(ContactMessage.LOAD_LETTERMAP);
	}

	private ArrayList<String> names(ArrayList<ContactModel> list) {
		ArrayList<String> names = new ArrayList<String>();
		for (ContactModel m : list) {
			names.add(m.getName());
		}
		return names;
	}

	@Test
	public void contactsAreSortedByLetterWithIndexAndHashLast() throws Exception {
		loadContacts();

		ArrayList<ContactModel> list = logic.getContactList();
		assertEquals("[Alice, 阿明, 李四, Nobody, 张三, 007]", names(list).toString());
		assertEquals("ZS", list.get(4).getJianpin());
		assertEquals("zhangsan", list.get(4).getPinyin());
		assertEquals("13800001111", list.get(4).getPhoneList().get(0).number);
		assertEquals(null, list.get(3).getPhoneList());

		HashMap<String, Integer> letters = logic.getLetterMap();
		assertEquals(Integer.valueOf(0), letters.get("A"));
		assertEquals(Integer.valueOf(2), letters.get("L"));
		assertEquals(Integer.valueOf(3), letters.get("N"));
		assertEquals(Integer.valueOf(4), letters.get("Z"));
		assertEquals(Integer.valueOf(5), letters.get("#"));
	}

	@Test
	public void keypadDigitsSearchPinyinAndInitials() throws Exception {
		loadContacts();

		// 9 = [wxyz], 7 = [pqrs]: the initials ZS of 张三
		assertEquals("[张三]", names(logic.searchContact("97", true)).toString());
		// 5 = [jkl], 4 = [ghi]: "li" in lisi and in alice
		assertEquals("[Alice, 李四]", names(logic.searchContact("54", true)).toString());
		// narrowing the last result: 5 4 7 = "lis"
		assertEquals("[李四]", names(logic.searchContact("547", false)).toString());
	}

	@Test
	public void searchByNumberAndByName() throws Exception {
		loadContacts();

		// a leading 1 searches numbers only, and remembers the number that matched
		ArrayList<ContactModel> byNumber = logic.searchContact("1390", true);
		assertEquals("[李四]", names(byNumber).toString());
		assertEquals("13900002222", byNumber.get(0).getFullnumber());
		// a leading 0 too: "007" has no such number, Alice has
		assertEquals("[Alice]", names(logic.searchContact("0215", true)).toString());

		assertEquals("[张三]", names(logic.searchContact("张", true)).toString());
	}

	private ArrayList<String> numbersOf(String name) {
		ArrayList<String> numbers = new ArrayList<String>();
		Cursor c = resolver.query(Phone.CONTENT_URI, new String[] { Phone.NUMBER },
				Phone.DISPLAY_NAME + "=?", new String[] { name }, Phone.NUMBER);
		while (c.moveToNext()) {
			numbers.add(c.getString(0));
		}
		c.close();
		return numbers;
	}

	private void awaitNumbers(String name, String expected) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!numbersOf(name).toString().equals(expected) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals(expected, numbersOf(name).toString());
	}

	@Test
	public void platformLinesReplaceTheContactOfTheSameName() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<String> lines = new ArrayList<String>();
		lines.add("4001");
		lines.add("4002");
		logic.addPlatformLine(app, lines, "Service");
		awaitNumbers("Service", "[4001, 4002]");

		lines.clear();
		lines.add("4003");
		logic.addPlatformLine(app, lines, "Service");
		awaitNumbers("Service", "[4003]");

		logic.addLeHuiTongLine(app, "95000", "Hotline");
		awaitNumbers("Hotline", "[95000]");
	}

	@Test
	public void callLogGroupsByNumberAndNameAndDeletesByNumber() throws Exception {
		addCall("13800001111", "张三", 1000);
		addCall("13900002222", "李四", 2000);
		addCall("13800001111", "张三", 3000);
		addCall("10", null, 4000);
		logic.loadCallLog();
		waiter.await(ContactMessage.LOAD_CALLLOG_SUCCESS);

		ArrayList<CallLogModel> calls = logic.getCallLogList();
		assertEquals(3, calls.size());
		assertEquals("13800001111", calls.get(0).getNumber());
		assertEquals(2, logic.getCallLogByNumber("13800001111").size());
		assertEquals(2, logic.getCallLogByName("张三").size());
		assertEquals(1, logic.getCallLogByName("李四").size());

		logic.delCallLogByNumber("13800001111");
		waiter.await(UserMessage.DEL_CALLLOG_SUCCESS);
		waiter.await(ContactMessage.LOAD_CALLLOG_SUCCESS);

		assertEquals(1, logic.getCallLogList().size());
		assertTrue(logic.getCallLogByNumber("13800001111").isEmpty());
		Cursor c = resolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null);
		assertEquals(2, c.getCount());
		c.close();
	}
}
