/*
 * Opens a separate database for each user, named DB_USER plus the user id, and keeps one open at a
 * time, closing the previous helper when the id changes.
 */
package com.lanrerix.client.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.platform.base.BaseSQLiteHelper;

public class DBUserHelper extends BaseSQLiteHelper {

	private static final String DB_NAME = "DB_USER"; // 数据库名
	private static final int DB_VERSION = 1; // 数据库版本
	private final static String TAG = "DBUserHelper";
	private static DBUserHelper dbHelper;
	private String userId;

	/**
	 * userId must be non-null, since equals is called on it; for user "42" the file is DB_USER42.
	 */
	public static SQLiteOpenHelper getInstance(Context context,String userId) {
		if (dbHelper == null||!userId.equals(dbHelper.userId)) {
			if(dbHelper!=null){
				dbHelper.close();
			}
			dbHelper = new DBUserHelper(context,userId);
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	private DBUserHelper(Context context,String userId) {
		 super(context,  DB_NAME+userId, DB_VERSION);
		 this.userId=userId;
	}

	

}
