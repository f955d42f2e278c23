package com.lanrerix.client.logic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The phone's contacts and call-log providers for the tests: contacts, their phone rows and calls
 * in an in-memory database, under the column names the platform uses.
 */
public class FakePhoneProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table contacts(_id integer primary key, display_name text, has_phone_number integer)");
		db.execSQL("create table phones(_id integer primary key autoincrement, contact_id integer, raw_contact_id integer, display_name text, data1 text, data2 integer)");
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
		return "calls";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String order = sortOrder == null ? null : sortOrder.replace("COLLATE LOCALIZED", "");
		return db.query(table(uri), projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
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
