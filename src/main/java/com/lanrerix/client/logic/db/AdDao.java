/*
 * Caches ad records in the ad table of the shared DB_Client database and reads them back. A lazily
 * created singleton holds the helper from DBHelper.getInstance, so it shares one database with the
 * other DAOs. insert clears the table and writes the new list inside one transaction. getAdList
 * selects rows by their typestr text. delete removes either all rows or only those of type 1.
 * toContentValues and toAdModel map model fields to the column names declared in
 * DBHelper.onCreate.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IAdDao;
import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

public class AdDao implements IAdDao {
    private SQLiteOpenHelper dbHelper;
    private static AdDao mDao = null;


    /**
     * The first call creates the instance with the given context; later calls return it and ignore
     * their argument.
     */
    public static AdDao getInstance(Context context) {
        if (mDao == null) {
            mDao = new AdDao(context);
        }
        return mDao;
    }

    private AdDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Only the listed columns are written; the autoincrement _id column is filled in by SQLite.
     */
    private ContentValues toContentValues(AdModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("title", model.title);
        values.put("weid", model.weid);
        values.put("url", model.url);
        values.put("thumb", model.thumb);
        values.put("displayorder", model.displayorder);
        values.put("typestr", model.typestr);
        values.put("open_typestr", model.open_typestr);
        values.put("stypestr", model.stype);
        values.put("stt", model.stt);
        values.put("platform", model.platform);

        return values;
    }

    private AdModel toAdModel(Cursor cursor) {
        AdModel model = new AdModel();
        model.id = cursor.getString(cursor.getColumnIndex("id"));
        model.title = cursor.getString(cursor.getColumnIndex("title"));
        model.weid = cursor.getString(cursor.getColumnIndex("weid"));
        model.url = cursor.getString(cursor.getColumnIndex("url"));
        model.thumb = cursor.getString(cursor.getColumnIndex("thumb"));
        model.displayorder = cursor.getString(cursor.getColumnIndex("displayorder"));
        model.typestr = cursor.getString(cursor.getColumnIndex("typestr"));
        model.open_typestr = cursor.getString(cursor.getColumnIndex("open_typestr"));
        model.stypestr = cursor.getString(cursor.getColumnIndex("stypestr"));
        model.stt = cursor.getString(cursor.getColumnIndex("stt"));
        model.platform = cursor.getString(cursor.getColumnIndex("platform"));

        return model;
    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so one failing row
     * does not roll back the surrounding transaction.
     */
    private void saveModel(SQLiteDatabase db, AdModel model) {
        ContentValues v = toContentValues(model);
        db.insert("ad", null, v);
    }

    /**
     * isShop (the interface's isAll) removes the ads of every type; else only the type 1 rows go.
     */
    private void delete(SQLiteDatabase db, boolean isShop) {
        String whereClause = "typestr=?";
        String[] selection = {String.valueOf("1")};
        if (isShop) {
            whereClause = null;
            selection = null;
        }
        db.delete("ad", whereClause, selection);
    }

    @Override
    public void insert(ArrayList<AdModel> adInfos) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Passing true clears every ad row, not just type 1, so after commit the table holds
            // only the rows of adInfos; an exception before setTransactionSuccessful rolls back
            // and the old rows stay.
            delete(db, true);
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
        ArrayList<AdModel> list = new ArrayList<AdModel>();
        String selection = "typestr=?";
        // typestr is a text column, so the int is matched as a string: stype 2 selects rows whose
        // typestr is "2".
        String[] selectionArgs = {String.valueOf(stype)};
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            c = db.query("ad", ALL_COLUMNS, selection, selectionArgs, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed query leaves c null and yields an empty list, the same as when no rows match.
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

    @Override
    public void delete(boolean isShop) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            delete(db, isShop);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

}
