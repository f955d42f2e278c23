/*
 * Declares the "msg" table and a DAO for MessageModel rows. Its methods list all messages, return
 * an int count, take a viewId to update or query one row, and delete by a String[] selection.
 */
package com.lanrerix.client.logic.db.i;

import android.provider.BaseColumns;

import com.lanrerix.client.model.MessageModel;

import java.util.ArrayList;

public interface IMessageDao {

	public static final String TABLE_NAME = "msg";
	/**
	 * viewId carries COLLATE NOCASE, which in SQLite only changes how text values compare,
	 * ignoring ASCII letter case.
	 */
	public static final String CREATE_TABLE = "create table "
			+ TABLE_NAME
			+ "("
			+ "_id INTEGER primary key autoincrement,"
			+ "title text,"
			+ "content text,"
			+ "date text,"
			+ "state integer,"
			+ "viewId integer COLLATE NOCASE ,"
			+ "tyte integer,"
			+ "instroduction text,"
			+ "icon text,"
			+ "img text,"
			+ "url text)";

	/**
	 * Lists the ten data columns in table order, without _id.
	 */
	public static final String[] ALL_COLUMNS = { Column.TITLE,
			Column.CONTENT, Column.DATE, Column.STATE, Column.VEIWID,Column.TYTE,Column.INSTRODUCTION,
			Column.ICON,Column.IMG,Column.URL };

	public interface Column extends BaseColumns {
		public static final String TITLE = "title";
		public static final String CONTENT = "content";
		public static final String DATE = "date";
		public static final String STATE = "state";
		/**
		 * The constant is spelled VEIWID but holds the column name "viewId"; use the constant
		 * rather than retyping the string.
		 */
		public static final String VEIWID = "viewId";
		public static final String TYTE = "tyte";
		public static final String INSTRODUCTION = "instroduction";
		public static final String ICON = "icon";
		public static final String IMG = "img";
		public static final String URL = "url";
	}
	
	public ArrayList<MessageModel> getMessage();

	public int getUnreadCount();

	public void insertNew(ArrayList<MessageModel> messageList);
	
	public void updateRead(int viewId);
	
	public void changeToUnread();

	public void delRecode(String[] selection);
	
	public boolean queryState(int viewId);

}
