/*
 * Declares the "shopinfo" table and the contract ShopInfoDao implements: insert a list of AdModel,
 * read the ads of one type, and delete every row of one type.
 */
package com.lanrerix.client.logic.db.i;

import android.provider.BaseColumns;

import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

public interface IShopInfoDao {

	public static final String TABLE_NAME = "shopinfo";
	/**
	 * Same column names and types as the shopad table in IShopAdDao, only under another table
	 * name.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ "(" + "_id INTEGER primary key autoincrement," + "type integer,"
			+ "id text," + "name text," + "title text," + "detail text,"
			+ "detailurl text," + "icon text," + "imgurl text,"
			+ "stype integer," + "atype integer," + "score double,"
			+ "unit double," + "opentype text," + "url text)";
	/**
	 * ShopInfoDao queries with this projection and reads each field by name, so a name removed
	 * here makes getColumnIndex return -1 for that field.
	 */
	public static final String[] ALL_COLUMNS = { Column.NAME, Column.TYPE,
			Column.ID, Column.TITLE, Column.DETAIL, Column.DETAILURL,
			Column.ICON, Column.OPENTYPE, Column.URL, Column.IMGURL,
			Column.STYPE, Column.ATYPE, Column.SCORE, Column.UNIT };

	public interface Column extends BaseColumns {
		public static final String NAME = "name";
		public static final String TYPE = "type";
		public static final String ID = "id";
		public static final String TITLE = "title";
		public static final String DETAIL = "detail";
		public static final String DETAILURL = "detailurl";
		public static final String ICON = "icon";
		public static final String IMGURL = "imgurl";
		public static final String STYPE = "stype";
		public static final String ATYPE = "atype";
		public static final String SCORE = "score";
		public static final String UNIT = "unit";
		public static final String OPENTYPE = "opentype";
		public static final String URL = "url";
	}

	public void insert(ArrayList<AdModel> adList);

	public ArrayList<AdModel> getAdList(int type);
	
	/**
	 * Removes every row with the given type; ShopInfoDao does this inside a transaction.
	 */
	public void delete(int type);
	
}
