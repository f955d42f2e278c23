/*
 * Defines the DB_Client database shared by the ad, info, message, product and shop ad DAOs, and
 * creates all six of its tables on first open. getInstance is synchronized so concurrent callers
 * get one helper and so one underlying database.
 */
package com.lanrerix.client.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.platform.base.BaseSQLiteHelper;

public class DBHelper extends BaseSQLiteHelper {

	private static final String DB_NAME = "DB_Client"; // 数据库名
	private static final int DB_VERSION = 1; // 数据库版本
	private final static String TAG = "DBHelper";
	private static DBHelper dbHelper;

	/**
	 * The first caller's context builds the helper; later calls return it unchanged.
	 */
	public static synchronized SQLiteOpenHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}
		return dbHelper;
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file is first created, so tables added
	 * here do not appear in an existing DB_Client file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 保存消息中心新消息展示
		db.execSQL("create table info(_id INTEGER primary key autoincrement,"
				+ "tyte integer,content text,version text)");
		//消息中心
		db.execSQL("create table msg(_id INTEGER primary key autoincrement,"
				+ "title text,content text,date text,state integer,viewId integer COLLATE NOCASE "
				+ ",tyte integer,instroduction text,icon text,img text,url text)");

		// AdDao writes these columns by name; _id is assigned by SQLite.
		db.execSQL("create table ad(_id INTEGER primary key autoincrement,"
				+ "id text,title text,weid text,url text,thumb text,displayorder text,typestr text,open_typestr text,"
				+ "stypestr text,stt text,platform text)");

		db.execSQL("create table product(_id INTEGER primary key autoincrement,"
				+ "type integer,"
				+ "productid text,title text,detail text,detailurl text,"
				+ "icon text,priceoriginal text,pricesale text,pricervip text,"
				+ "brandname text,salecount integer,recommentcount integer,viewcount integer)");


		// shopad and shopinfo share one column layout; ShopAdDao writes shopad.
		db.execSQL("create table shopad(_id INTEGER primary key autoincrement,"
				+ "type integer,id text,name text,title text,detail text,detailurl text"
				+ ",icon text,imgurl text,stype integer,atype integer,score double,unit double,opentype text,url text)");

		db.execSQL("create table shopinfo(_id INTEGER primary key autoincrement,"
				+ "type integer,id text,name text,title text,detail text,detailurl text"
				+ ",icon text,imgurl text,stype integer,atype integer,score double,unit double,opentype text,url text)");

    }

	private DBHelper(Context context) {
		super(context, DB_NAME, DB_VERSION);
	}

	

}
