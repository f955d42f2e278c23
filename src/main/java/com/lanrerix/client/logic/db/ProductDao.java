/*
 * Caches a product list in the product table of DB_Client. insert replaces the table's whole
 * contents with the given products in one transaction and stamps each row with type 1.
 * getProductList first confirms the table exists through tabIsExist, then maps every row back into
 * a Product. toContentValues and toModel translate between Product fields and the column names
 * DBHelper creates.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IProductDao;
import com.lanrerix.platform.request.market.product.data.Product;

import java.util.ArrayList;

public class  ProductDao implements IProductDao{
    private SQLiteOpenHelper dbHelper;
    private static ProductDao mProductDao = null;

    private ProductDao(Context context) {
        this.dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Lazily creates one shared instance; later calls return it and ignore their context.
     */
    public static ProductDao getInstance(Context context) {
        if (mProductDao == null) {
            mProductDao = new ProductDao(context);
        }
        return mProductDao;
    }



    /**
     * Product fields map to differently named columns, such as id to productid and thumbImageUrl
     * to icon; toModel must use the same pairs.
     */
    private ContentValues toContentValues(Product model) {
        ContentValues values = new ContentValues();
        values.put("productid", model.id);
        values.put("title", model.title);
        values.put("detail", model.description);
        values.put("detailurl", model.htmlDescription);
        values.put("icon", model.thumbImageUrl);
        values.put("type", 1);
        values.put("priceoriginal", model.originalPrivce);
        values.put("pricesale", model.salePrivce);
        values.put("pricervip", model.vipPrice);
        values.put("salecount", model.saleCount);
        
        return values;
    }

    private Product toModel(Cursor cursor) {
        Product model = new Product();
        model.id = cursor.getString(cursor.getColumnIndex("productid"));
        model.title = cursor.getString(cursor.getColumnIndex("title"));
        model.description = cursor.getString(cursor.getColumnIndex("detail"));
        model.htmlDescription = cursor.getString(cursor.getColumnIndex("detailurl"));
        model.thumbImageUrl = cursor.getString(cursor.getColumnIndex("icon"));
        model.originalPrivce = cursor.getString(cursor.getColumnIndex("priceoriginal"));
        model.salePrivce = cursor.getString(cursor.getColumnIndex("pricesale"));
        model.vipPrice = cursor.getString(cursor.getColumnIndex("pricervip"));
        model.saleCount = cursor.getInt(cursor.getColumnIndex("salecount"));
        return model;
    }

    private void saveModel(SQLiteDatabase db, Product model) {
        ContentValues v = toContentValues(model);
        db.insert("product", null, v);
    }

    private void delete(SQLiteDatabase db) {
    }

    /**
     * The delete and all the inserts share a transaction: if anything throws, the rollback keeps
     * the previous list, and an empty products list leaves the table empty.
     */
    @Override
    public void insert(ArrayList<Product> products) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("product", null, null);
            for (Product pd : products) {
                saveModel(db, pd);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ArrayList<Product> getProductList(int type) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Product> list = new ArrayList<Product>();

        // When the product table is missing, or the existence check fails, the method returns an
        // empty list instead of querying.
        if (tabIsExist("product")) {
            // No selection is given, so every stored row is returned, in no specified order.
            Cursor c = db.query("product", ALL_COLUMNS, null,
                    null, null, null, null);

            if (c != null) {
                while (c.moveToNext()) {
                    list.add(toModel(c));
                }
                c.close();
                return list;
            } else {
                return list;
            }
        }
        return list;
    }

    /**
     * Looks the name up in sqlite_master; returns false for null, for an unknown table or on any
     * error. The cursor here is closed after reading.
     */
    public boolean tabIsExist(String tabName) {
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // count(*) always yields one row, so moveToNext succeeds whenever the query runs and
            // the count alone decides the result.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            // The name is trimmed first, so " product " finds the product table.
            Cursor cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return result;
    }
}
