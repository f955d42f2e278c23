package com.lanrerix.client.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.db.DBHelper;
import com.lanrerix.client.logic.db.InfoDao;
import com.lanrerix.client.logic.db.MessageDao;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.InfoModel;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.LogicFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rows the DAOs store (messages, info pages, ads) read back through the logic classes registered
 * as ClientApplication registers them, and through the DAOs the screens read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoredRowsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		LogicFactory.registerLogic(IMessageLogic.class, new MessageLogic(app));
		LogicFactory.registerLogic(ISettingLogic.class, new SettingLogic(app));
		// the DAOs and their helper are process-wide singletons: start each test empty
		SQLiteDatabase db = DBHelper.getInstance(app).getWritableDatabase();
		db.delete("msg", null, null);
		db.delete("info", null, null);
		db.delete("ad", null, null);
	}

	private MessageModel message(int id, int type, String title, String date) {
		MessageModel m = new MessageModel();
		m.id = id;
		m.type = type;
		m.title = title;
		m.date = date;
		return m;
	}

	@Test
	public void messagesAreKeptOnceNewestFirstAndMarkedReadByType() throws Exception {
		MessageDao.getInstance(app).insertNew(new ArrayList<MessageModel>(Arrays.asList(
				message(11, 7, "a", "2026-01-01"), message(12, 8, "b", "2026-01-02"))));
		// same type, title and date: not stored again
		MessageDao.getInstance(app).insertNew(new ArrayList<MessageModel>(Arrays.asList(
				message(11, 7, "a", "2026-01-01"))));

		IMessageLogic logic = LogicFactory.getLogicByClass(IMessageLogic.class);
		ArrayList<MessageModel> stored = logic.getMessage();
		assertEquals(2, stored.size());
		assertEquals("b", stored.get(0).title);
		assertEquals(11, stored.get(1).id);
		assertEquals(2, logic.getUnreadCount());

		logic.markRead(7);
		long end = System.currentTimeMillis() + 10000;
		while (logic.getUnreadCount() != 1 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals(1, logic.getUnreadCount());
		assertEquals(1, logic.getMessage().get(1).state);
		assertEquals(0, logic.getMessage().get(0).state);

		// ids the server asks to delete arrive comma separated, with spaces
		MessageDao.getInstance(app).delRecode(" 12, 99".split(","));
		assertEquals(1, logic.getMessage().size());
		assertEquals("a", logic.getMessage().get(0).title);
	}

	@Test
	public void infoKeepsOneRowPerType() {
		InfoModel first = new InfoModel();
		first.type = 2;
		first.content = "old rules";
		InfoDao.getInstance(app).insert(first);
		InfoModel second = new InfoModel();
		second.type = 2;
		second.content = "new rules";
		second.version = "1.0";
		InfoDao.getInstance(app).insert(second);

		ISettingLogic logic = LogicFactory.getLogicByClass(ISettingLogic.class);
		assertEquals("new rules", logic.getInfo(2).content);
		assertEquals("1.0", logic.getInfo(2).version);
		assertNull(logic.getInfo(4));
	}

	private AdModel ad(String id, String typestr, int stype) {
		AdModel ad = new AdModel();
		ad.id = id;
		ad.title = "ad " + id;
		ad.url = "http://shop.example/ad/" + id;
		ad.typestr = typestr;
		ad.stype = stype;
		return ad;
	}

	@Test
	public void adsAreReadByTypeAndEachInsertReplacesThem() {
		AdDao dao = AdDao.getInstance(app);
		dao.insert(new ArrayList<AdModel>(Arrays.asList(ad("1", "1", 3), ad("2", "2", 5))));
		ArrayList<AdModel> contact = dao.getAdList(2);
		assertEquals(1, contact.size());
		assertEquals("http://shop.example/ad/2", contact.get(0).url);
		// stype is stored in the stypestr column
		assertEquals("5", contact.get(0).stypestr);

		// the next reply replaces the ads of every type: none is kept twice
		dao.insert(new ArrayList<AdModel>(Arrays.asList(ad("3", "1", 0), ad("4", "2", 0))));
		ArrayList<AdModel> start = dao.getAdList(1);
		assertEquals(1, start.size());
		assertEquals("3", start.get(0).id);
		assertEquals(1, dao.getAdList(2).size());
		assertEquals("4", dao.getAdList(2).get(0).id);

		dao.delete(true);
		assertEquals(0, dao.getAdList(1).size());
		assertEquals(0, dao.getAdList(2).size());
	}
}
