/*
 * Declares the "info" table, with one integer tyte column plus content and version text, and a DAO
 * that stores an InfoModel and fetches one by int type.
 */
package com.lanrerix.client.logic.db.i;

import android.provider.BaseColumns;

import com.lanrerix.client.model.InfoModel;

public interface IInfoDao {

	public static final String TABLE_NAME = "info";
	public static final String CREATE_TABLE = "create table "
			+ TABLE_NAME
			+ "("
			+ "_id INTEGER primary key autoincrement,"
			+ "tyte integer,"
			+ "content text,"
			+ "version text)";
	/**
	 * Leaves out _id, so a query with this projection returns only the three data columns.
	 */
	public static final String[] ALL_COLUMNS = { Column.TYTE,
		Column.CONTENT, Column.VERSION};

	public interface Column extends BaseColumns {
		public static final String TYTE = "tyte";
		public static final String CONTENT = "content";
		public static final String VERSION = "version";
	}

	public void insert(InfoModel info);
	
	public InfoModel getInfo(int type);

}
