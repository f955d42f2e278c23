/*
 * Caches shop ads in the shopad table of DB_Client, reusing AdModel with its shop fields. insert
 * empties the table and writes the new list in one transaction. getAdList reads back the rows
 * whose type column equals the requested value. toContentValues and toAdModel map between the
 * model and the columns DBHelper defines for shopad.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IShopAdDao;
import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

public class ShopAdDao implements IShopAdDao {
    private SQLiteOpenHelper dbHelper;
    private static ShopAdDao mDao = null;

    /**
     * Lazily creates one shared instance bound to the first caller's context.
     */
    public static IShopAdDao getInstance(Context context) {
        if (mDao == null) {
            mDao = new ShopAdDao(context);
        }
        return mDao;
    }

    private ShopAdDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Columns are named after the model fields, one to one; _id is left for SQLite to assign.
     */
    private ContentValues toContentValues(AdModel model) {
        ContentValues values = new ContentValues();
        values.put("name", model.name);
        values.put("detail", model.detail);
        values.put("detailurl", model.detailurl);
        values.put("icon", model.icon);
        values.put("id", model.id);
        values.put("opentype", model.opentype);
        values.put("title", model.title);
        values.put("type", model.type);
        values.put("url", model.url);
        values.put("imgurl", model.imgurl);
        values.put("stype", model.stype);
        values.put("atype", model.atype);
        values.put("score", model.score);
        values.put("unit", model.unit);
        return values;
    }

    private AdModel toAdModel(Cursor cursor) {
        AdModel model = new AdModel();
        model.name = cursor.getString(cursor.getColumnIndex("name"));
        model.detail = cursor.getString(cursor.getColumnIndex("detail"));
        model.detailurl = cursor.getString(cursor.getColumnIndex("detailurl"));
        model.icon = cursor.getString(cursor.getColumnIndex("icon"));
        model.id = cursor.getString(cursor.getColumnIndex("id"));
        model.opentype = cursor.getInt(cursor.getColumnIndex("opentype"));
        model.title = cursor.getString(cursor.getColumnIndex("title"));
        model.url = cursor.getString(cursor.getColumnIndex("url"));
        model.imgurl = cursor.getString(cursor.getColumnIndex("imgurl"));
        model.stype = cursor.getInt(cursor.getColumnIndex("stype"));
        model.atype = cursor.getInt(cursor.getColumnIndex("atype"));
        // score and unit come back as doubles, matching the double columns in the shopad schema.
        model.score = cursor.getDouble(cursor.getColumnIndex("score"));
        model.unit = cursor.getDouble(cursor.getColumnIndex("unit"));
        return model;
    }

    private void saveModel(SQLiteDatabase db, AdModel model) {
        ContentValues v = toContentValues(model);
        db.insert("shopad", null, v);
    }

    /**
     * Removes only the rows of one type, unlike insert, which clears the table outright.
     */
    private void delete(SQLiteDatabase db, int type) {
        String whereClause = "type=?";
        String[] selection = {String.valueOf(type)};
        db.delete("shopad", whereClause, selection);
    }

    @Override
    public void insert(ArrayList<AdModel> adInfos) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Clearing the whole table rather than one type means each call replaces every shop
            // ad; an exception before commit rolls back and keeps the old rows.
            db.delete("shopad", null, null);
            for (AdModel model : adInfos) {
                saveModel(db, model);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ArrayList<AdModel> getAdList(int stype) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<AdModel> list = new ArrayList<AdModel>();
        String selection = "type=?";
        // The stype argument is compared against the type column, so 3 selects rows whose type is
        // 3.
        String[] selectionArgs = {String.valueOf(stype)};
        Cursor c = null;
        try {
            c = db.query("shopad", ALL_COLUMNS, selection, selectionArgs, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A query that throws leaves c null, which gives an empty list just like a type with no
        // rows.
        if (c != null) {
            while (c.moveToNext()) {
                list.add(toAdModel(c));
            }
            c.close();
            return list;
        } else {
            return list;
        }
    }

}
