/*
 * Declares the schema and access methods for the "ad" table. CREATE_TABLE builds it with an
 * autoincrement _id plus text columns named by Column, and ALL_COLUMNS lists those names for
 * queries.
 */
package com.lanrerix.client.logic.db.i;

import android.provider.BaseColumns;

import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

public interface IAdDao {

	public static final String TABLE_NAME = "ad";
	public static final String CREATE_TABLE = "create table " + TABLE_NAME + "("
			+ "_id INTEGER primary key autoincrement,"
			+ "id text,"
			+ "title text,"
			+ "weid text,"
			+ "url text,"
			+ "thumb text,"
			+ "displayorder text,"
			+ "typestr text,"
			+ "open_typestr text,"
			+ "stypestr text,"
			+ "stt text,"
			+ "platform text)";
	/**
	 * Same order as the columns after _id in CREATE_TABLE, and leaves _id out; every column listed
	 * is declared text.
	 */
	public static final String[] ALL_COLUMNS = { Column.ID,
			Column.TITLE,
			Column.WEID,
			Column.URL,
			Column.THUMB,
			Column.DISPLAYORDER,
			Column.TYPESTR,
			Column.OPENTYPESTR,
			Column.STYPESTR,
			Column.STT,
			Column.PLATFORM,};

	/**
	 * Extending BaseColumns adds _ID, whose value "_id" matches the key column written literally
	 * in CREATE_TABLE.
	 */
	public interface Column extends BaseColumns {
		public static final String ID = "id";
		public static final String TITLE = "title";
		public static final String WEID = "weid";
		public static final String URL = "url";
		public static final String THUMB = "thumb";
		public static final String DISPLAYORDER = "displayorder";
		public static final String TYPESTR = "typestr";
		public static final String OPENTYPESTR = "open_typestr";
		public static final String STYPESTR = "stypestr";
		public static final String STT = "stt";
		public static final String PLATFORM = "platform";
	}
	
	public void delete(boolean isAll);
	
	public void insert(ArrayList<AdModel> adList);
	
	public ArrayList<AdModel> getAdList(int typestr);

}
