/*
 * Declares the "product" table that caches Product objects from the platform market request
 * package. The DAO inserts a list of them and reads them back filtered by an int type.
 */
package com.lanrerix.client.logic.db.i;

import android.provider.BaseColumns;

import com.lanrerix.platform.request.market.product.data.Product;

import java.util.ArrayList;

public interface IProductDao {

	public static final String TABLE_NAME = "product";
	/**
	 * The three price columns are declared text, while salecount, recommentcount and viewcount are
	 * integers.
	 */
	public static final String CREATE_TABLE = "create table "
			+ TABLE_NAME
			+ "("
			+ "_id INTEGER primary key autoincrement,"
			+ "type integer,"
			+ "productid text,"
			+ "title text,"
			+ "detail text,"
			+ "detailurl text,"
			+ "icon text,"
			+ "priceoriginal text,"
			+ "pricesale text,"
			+ "pricervip text,"
			+ "brandname text,"
			+ "salecount integer,"
			+ "recommentcount integer,"
			+ "viewcount integer)";
	/**
	 * Holds all thirteen data columns but not _id, in an order different from CREATE_TABLE.
	 */
	public static final String[] ALL_COLUMNS = { Column.ID,
		Column.TITLE, Column.DETAIL, Column.DETAILURL, Column.ICON, Column.TYPE, Column.PRICEORIGINAL,
		Column.PRICESALE, Column.PRICEVIP, Column.BRANDNAME,Column.SALECOUNT,Column.RECOMMENTCOUNT,
		Column.VIEWCOUNT };

	public interface Column extends BaseColumns {
		public static final String TYPE = "type";
		/**
		 * The constant ID maps to column "productid"; the table has no column called id.
		 */
		public static final String ID = "productid";
		public static final String TITLE = "title";
		public static final String DETAIL = "detail";
		public static final String DETAILURL = "detailurl";
		public static final String ICON = "icon";
		public static final String PRICEORIGINAL = "priceoriginal";
		public static final String PRICESALE = "pricesale";
		/**
		 * Holds "pricervip", the spelling CREATE_TABLE uses, so the two stay in step.
		 */
		public static final String PRICEVIP = "pricervip";
		public static final String BRANDNAME = "brandname";
		public static final String SALECOUNT = "salecount";
		public static final String RECOMMENTCOUNT = "recommentcount";
		public static final String VIEWCOUNT = "viewcount";
	}

	public void insert(ArrayList<Product> productList);
	
	public ArrayList<Product> getProductList(int type);

}
