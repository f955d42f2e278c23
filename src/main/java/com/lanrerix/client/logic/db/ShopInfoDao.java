/*
 * Stores and reads AdModel rows in the table named by IShopInfoDao.TABLE_NAME, grouped by an
 * integer type column. One shared instance, built from the first Context passed to getInstance,
 * holds the SQLiteOpenHelper from DBHelper, and each public call opens its own database handle
 * from it. insert and delete(int) run their work inside one transaction each. getAdList turns each
 * row of one type back into an AdModel through toAdModel, the reverse of toContentValues.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IShopInfoDao;
import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

public class ShopInfoDao implements IShopInfoDao {

	private SQLiteOpenHelper dbHelper;
	/**
	 * Shared instance, created lazily by getInstance and then kept for the life of the class.
	 */
	private static ShopInfoDao mDao;

	private ShopInfoDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
	}

	/**
	 * Only the first call uses its Context; later calls return the existing instance and ignore
	 * the argument.
	 */
	public static IShopInfoDao getInstance(Context context) {
		if (mDao == null)
			mDao = new ShopInfoDao(context);
		return mDao;
	}

	private ContentValues toContentValues(AdModel model) {
		ContentValues values = new ContentValues();
		values.put(Column.NAME, model.name);
		values.put(Column.DETAIL, model.detail);
		values.put(Column.DETAILURL, model.detailurl);
		values.put(Column.ICON, model.icon);
		values.put(Column.ID, model.id);
		values.put(Column.OPENTYPE, model.opentype);
		values.put(Column.TITLE, model.title);
		values.put(Column.TYPE, model.type);
		values.put(Column.URL, model.url);
		values.put(Column.IMGURL, model.imgurl);
		values.put(Column.STYPE, model.stype);
		values.put(Column.ATYPE, model.atype);
		values.put(Column.SCORE, model.score);
		values.put(Column.UNIT, model.unit);
		return values;
	}

	/**
	 * Reads each field by column name, so column order in the cursor does not matter; every name
	 * looked up here is in ALL_COLUMNS, the projection getAdList uses.
	 */
	private AdModel toAdModel(Cursor cursor) {
		AdModel model = new AdModel();
		model.name = cursor.getString(cursor.getColumnIndex(Column.NAME));
		model.detail = cursor.getString(cursor.getColumnIndex(Column.DETAIL));
		model.detailurl = cursor.getString(cursor.getColumnIndex(Column.DETAILURL));
		model.icon = cursor.getString(cursor.getColumnIndex(Column.ICON));
		model.id = cursor.getString(cursor.getColumnIndex(Column.ID));
		model.opentype = cursor.getInt(cursor.getColumnIndex(Column.OPENTYPE));
		model.title = cursor.getString(cursor.getColumnIndex(Column.TITLE));
		model.url = cursor.getString(cursor.getColumnIndex(Column.URL));
		model.imgurl = cursor.getString(cursor.getColumnIndex(Column.IMGURL));
		model.stype = cursor.getInt(cursor.getColumnIndex(Column.STYPE));
		model.atype = cursor.getInt(cursor.getColumnIndex(Column.ATYPE));
		model.score = cursor.getDouble(cursor.getColumnIndex(Column.SCORE));
		model.unit = cursor.getDouble(cursor.getColumnIndex(Column.UNIT));
		return model;
	}

	/**
	 * Each call adds a new row with a fresh _id; the table has no unique constraint besides _id,
	 * so saving the same model twice stores two rows.
	 */
	private void saveModel(SQLiteDatabase db, AdModel model) {
		ContentValues v = toContentValues(model);
		db.insert(TABLE_NAME, null, v);
	}

	/**
	 * Removes every row whose type equals the argument, bound as a string, e.g. type 3 binds "3".
	 */
	private void delete(SQLiteDatabase db, int type) {
		String where = Column.TYPE + "=?";
		String[] whereValues = { String.valueOf(type) };
		db.delete(TABLE_NAME, where, whereValues);
	}

	@Override
	public void insert(ArrayList<AdModel> modelList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// An exception in the loop, such as from a null element or a null list, skips
		// setTransactionSuccessful, so endTransaction rolls back every row of the batch and the
		// exception is only printed.
		db.beginTransaction();
		try {
			for (AdModel product : modelList) {
				saveModel(db, product);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public ArrayList<AdModel> getAdList(int type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<AdModel> list = new ArrayList<AdModel>();
		String sql = Column.TYPE + "=?";
		String[] selectValues = { String.valueOf(type) };
		// If the query throws, c stays null and the caller gets an empty list instead of an error.
		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, ALL_COLUMNS, sql, selectValues, null,
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null) {
			// The cursor starts before the first row, so moveToNext visits each matching row once;
			// it is closed after the loop.
			while (c.moveToNext()) {
				list.add(toAdModel(c));
			}
			c.close();
		}
		return list;
	}

	@Override
	public void delete(int type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The delete runs in a transaction; an exception is printed and the delete is rolled
			// back.
			delete(db, type);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		
	}

}
