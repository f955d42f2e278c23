/*
 * Stores one record per type in the info table of DB_Client, keyed by the tyte column. insert
 * checks for an existing row of that type and either updates it or inserts a new one. Both happen
 * inside a transaction, so the check and the write act together. getInfo reads the first row of a
 * type back.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IInfoDao;
import com.lanrerix.client.model.InfoModel;

public class InfoDao implements IInfoDao {
    private SQLiteOpenHelper dbHelper;
    private static InfoDao mDao = null;


    public static IInfoDao getInstance(Context context) {
        if (mDao == null) {
            mDao = new InfoDao(context);
        }
        return mDao;
    }

    private ContentValues toContentValues(InfoModel model) {
        ContentValues values = new ContentValues();
        // The model's type goes into the tyte column, matching the table definition in DBHelper.
        values.put("tyte", model.type);
        values.put("content", model.content);
        values.put("version", model.version);
        return values;
    }

    private InfoModel toInfoModel(Cursor cursor) {
        InfoModel model = new InfoModel();
        model.type = cursor.getInt(cursor.getColumnIndex("tyte"));
        model.content = cursor.getString(cursor.getColumnIndex("content"));
        model.version = cursor.getString(cursor.getColumnIndex("version"));
        return model;
    }

    private InfoDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Only the key column is selected, since the result just tells whether moveToFirst finds any
     * row.
     */
    private boolean exist(SQLiteDatabase db, int type) {
        boolean ishasData = false;
        String[] columns = {"tyte"};
        String selection = "tyte=?";
        String[] selectionArgs = {String.valueOf(type)};

        Cursor c = db.query("info", columns, selection, selectionArgs, null,
                null, null);
        if (c != null) {
            ishasData = c.moveToFirst();
            c.close();
        }
        return ishasData;
    }

    @Override
    public void insert(InfoModel model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toContentValues(model);
        db.beginTransaction();
        try {
            // Saving type 3 twice updates the first row instead of adding a second, so getInfo(3)
            // sees the latest content and version.
            if (exist(db, model.type)) {
                String whereClause = "tyte=?";
                String[] whereArgs = {String.valueOf(model.type)};
                db.update("info", values, whereClause, whereArgs);
            } else {
                db.insert("info", null, values);
            }
            // Exceptions are printed and not rethrown; without this call endTransaction rolls the
            // write back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no row has the given type.
     */
    @Override
    public synchronized InfoModel getInfo(int type) {
        InfoModel model = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selection = "tyte=?";
        String[] selectionArgs = {String.valueOf(type)};
        Cursor c = db.query("info", ALL_COLUMNS, selection, selectionArgs, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // When several rows share a type, only the first one returned is mapped.
                model = toInfoModel(c);
                c.close();
            }
        }
        return model;
    }

}
