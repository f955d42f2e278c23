package com.lanrerix.client.logic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/**
 * The phone's contacts and call-log providers for the tests: contacts, their phone rows and calls
 * in an in-memory database, under the column names the platform uses. Raw contacts written through
 * the data table (name, then phones) show up as a contact with id raw id + 1000.
 */
public class FakePhoneProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table contacts(_id integer primary key, display_name text, has_phone_number integer)");
		db.execSQL("create table phones(_id integer primary key autoincrement, contact_id integer, raw_contact_id integer, display_name text, data1 text, data2 integer)");
		db.execSQL("create table raw_contacts(_id integer primary key autoincrement)");
		db.execSQL("create table calls(_id integer primary key autoincrement, number text, name text, type integer, duration integer, date integer, new integer)");
		return true;
	}

	private String table(Uri uri) {
		String path = uri.getPath();
		if (path.startsWith("/contacts")) {
			return "contacts";
		}
		if (path.startsWith("/data/phones")) {
			return "phones";
		}
		if (path.startsWith("/raw_contacts")) {
			return "raw_contacts";
		}
		return "calls";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String order = sortOrder == null ? null : sortOrder.replace("COLLATE LOCALIZED", "");
		return db.query(table(uri), projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if ("/data".equals(uri.getPath())) {
			long raw = values.getAsLong("raw_contact_id");
			if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
				ContentValues c = new ContentValues();
				c.put("_id", raw + 1000);
				c.put("display_name", values.getAsString("data1"));
				c.put("has_phone_number", 1);
				db.insert("contacts", null, c);
			} else {
				ContentValues p = new ContentValues();
				p.put("contact_id", raw + 1000);
				p.put("raw_contact_id", raw);
				p.put("data1", values.getAsString("data1"));
				p.put("data2", values.getAsInteger("data2"));
				db.insert("phones", null, p);
				db.execSQL("update phones set display_name = (select display_name from contacts where _id = contact_id)");
			}
			return uri;
		}
		return ContentUris.withAppendedId(uri, db.insert(table(uri), "_id", values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		if ("raw_contacts".equals(table(uri))) {
			long raw = Long.parseLong(args[0]);
			db.delete("phones", "raw_contact_id=?", args);
			db.delete("contacts", "_id=?", new String[] { String.valueOf(raw + 1000) });
		}
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
