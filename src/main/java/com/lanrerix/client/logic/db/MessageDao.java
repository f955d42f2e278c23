/*
 * Keeps message-centre entries in the msg table of DB_Client and tracks their read state. Incoming
 * batches go through insertNew, which skips any message whose type, title and date match a stored
 * row; delRecode removes rows by their viewId. The state column marks reading: updateRead sets it
 * to 1 for one type, changeToUnread resets every row to 0, and queryState and getUnreadCount look
 * for rows still at 0. getMessage returns everything, newest first.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IMessageDao;
import com.lanrerix.client.model.MessageModel;

import java.util.ArrayList;

public class MessageDao implements IMessageDao {
    private SQLiteOpenHelper dbHelper;
    private static MessageDao mMessageDao;

    /**
     * Lazily creates one shared instance; the context of later calls is not used.
     */
    public static IMessageDao getInstance(Context context) {
        if (mMessageDao == null) {
            mMessageDao = new MessageDao(context);
        }
        return mMessageDao;
    }

    private MessageDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * model.id is stored in viewId, not in the autoincrement _id, and viewId is what delRecode
     * matches on.
     */
    private ContentValues toContentValues(MessageModel model) {
        ContentValues values = new ContentValues();
        values.put("title", model.title);
        values.put("viewId", model.id);
        values.put("content", model.content);
        values.put("date", model.date);
        values.put("icon", model.icon);
        values.put("img", model.img);
        values.put("instroduction", model.instroduction);
        values.put("state", model.state);
        values.put("tyte", model.type);
        values.put("url", model.url);
        return values;
    }

    private MessageModel toMessageModel(Cursor cursor) {
        MessageModel model = new MessageModel();
        // Columns are looked up by name, so the query's projection must include every column read
        // here.
        model.id = cursor.getInt(cursor.getColumnIndex("viewId"));
        System.out.println("====================>>viewid");
        model.title = cursor.getString(cursor.getColumnIndex("title"));
        model.content = cursor.getString(cursor.getColumnIndex("content"));
        model.date = cursor.getString(cursor.getColumnIndex("date"));
        model.icon = cursor.getString(cursor.getColumnIndex("icon"));
        model.img = cursor.getString(cursor.getColumnIndex("img"));
        model.instroduction = cursor.getString(cursor.getColumnIndex("instroduction"));
        model.type = cursor.getInt(cursor.getColumnIndex("tyte"));
        model.url = cursor.getString(cursor.getColumnIndex("url"));
        model.state = cursor.getInt(cursor.getColumnIndex("state"));
        return model;
    }

    /**
     * All messages are written in one transaction, so an exception from any of them leaves none of
     * the batch stored.
     */
    @Override
    public void insertNew(ArrayList<MessageModel> models) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MessageModel model : models) {
                saveModel(model, db);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Each id is trimmed before matching, so an array split from " 5, 7" deletes viewId 5 and 7;
     * all deletions commit together.
     */
    @Override
    public void delRecode(String[] idAry) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String delId : idAry) {
                delRecord(delId.trim(), db);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private void delRecord(String id, SQLiteDatabase db) {
        db.delete("msg", "viewId = ? ", new String[]{id});
    }

    /**
     * Duplicates within the same batch are also skipped, since an earlier insert is visible to
     * exist inside the open transaction.
     */
    private void saveModel(MessageModel model, SQLiteDatabase db) {
        ContentValues values = toContentValues(model);
        if (!exist(db, model)) {
            db.insert("msg", null, values);
        }
    }

    /**
     * Matches on type, title and date together, not on viewId. Title and date must be non-null,
     * because a null bind argument makes query throw, which rolls back the whole insertNew batch.
     */
    private boolean exist(SQLiteDatabase db, MessageModel model) {
        boolean ishasData = false;
        String[] columns = {"tyte"};
        String selection = "tyte=? and title=? and date=?";
        String[] selectionArgs = {String.valueOf(model.type), model.title, model.date};

        Cursor c = db.query("msg", columns, selection, selectionArgs, null,
                null, null);
        if (c != null) {
            ishasData = c.moveToFirst();
            c.close();
        }
        return ishasData;
    }

    /**
     * Returns true if at least one message of type tagid has state 0, and false if none do or the
     * type has no rows.
     */
    @Override
    public boolean queryState(int tagid) {
        boolean reardCount = false;
        String[] columns = {"state"};
        String selection = "tyte = ?  ";
        String[] selectionArgs = {tagid + ""};
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        int state = 0;
        try {
            Cursor cursor = db.query("msg", columns, selection,
                    selectionArgs, null, null, null);
            db.setTransactionSuccessful();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    state = cursor.getInt(cursor.getColumnIndex("state"));
                    System.out.println("devuser--->>>" + state);
                    if (state == 0) {
                        reardCount = true;
                    }
                }
                cursor.close();
                return reardCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return reardCount;
    }

    /**
     * Marks every message of type tagid as read by writing state 1; this runs outside a
     * transaction.
     */
    @Override
    public synchronized void updateRead(int tagid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = "tyte=?";
        String[] args = {String.valueOf(tagid)};
        ContentValues values = new ContentValues();
        values.put("state", 1);
        db.update("msg", values, where, args);
    }

    @Override
    public synchronized ArrayList<MessageModel> getMessage() {
        ArrayList<MessageModel> models = new ArrayList<MessageModel>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        MessageModel model = null;
        // Sorting by _id descending puts the most recently inserted rows first.
        Cursor c = db.query("msg", ALL_COLUMNS, null, null, null, null, "_ID DESC");
        if (c != null) {
            while (c.moveToNext()) {
                model = toMessageModel(c);
                models.add(model);
            }
            c.close();
            return models;
        } else {
            return models;
        }
    }

    /**
     * Counts rows with state 0 across all types; an empty table gives 0.
     */
    @Override
    public int getUnreadCount() {
        int count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selection = "state=?";
        String[] selectionArgs = {"0"};
        Cursor c = db.query("msg", ALL_COLUMNS, selection, selectionArgs, null, null, null);
        if (c != null) {
            count = c.getCount();
            c.close();
        }
        return count;
    }

    /**
     * Sets state 0 on every row, so getUnreadCount afterwards equals the table's row count.
     */
    @Override
    public void changeToUnread() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("state", 0);
        db.update("msg", values, null, null);
    }
}
