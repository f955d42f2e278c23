/*
 * Upgrades a database one version at a time. For each step it uses reflection to call a method on
 * the concrete subclass named upgradeVersion plus the target version number, passing the open
 * database. Any failure stops the upgrade with an exception.
 */
package com.lanrerix.platform.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.platform.utils.LogUtil;

import java.lang.reflect.Method;

public abstract class BaseSQLiteHelper extends SQLiteOpenHelper {
	
	private final static String TAG = "BaseSQLiteHelper";
	
	private static final String UPGRADE_METHOD_NAME = "upgradeVersion";
	
	/**
	 * 数据库
	 * 
	 * @param context
	 * @param name 数据库名
	 * @param version 版本号
	 */
	protected BaseSQLiteHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.d(TAG ,"---> db onUpgrade oldVersion="+oldVersion+",newVersion="+ newVersion);
		if (newVersion > oldVersion) {
			Class<?>[] parameterTypes = new Class<?>[] { SQLiteDatabase.class };
			Method upgradeMethod = null;
			// 按序执行db升级
			for (int ver = oldVersion + 1; ver <= newVersion; ver++) {
				LogUtil.d(TAG ,"---> upgradeVersion="+ver);
				// getDeclaredMethod searches only the runtime class itself, so each step needs its
				// own upgradeVersionN(SQLiteDatabase) declared there and callable without
				// setAccessible (for example, public). With old 2 and new 4 this calls
				// upgradeVersion3 and then upgradeVersion4.
				try {
					// 根据方法名前缀+版本查询对应的方法
					upgradeMethod = getClass().getDeclaredMethod(UPGRADE_METHOD_NAME + ver, parameterTypes);
					LogUtil.d(TAG, "execute method=" + upgradeMethod.getName());
					upgradeMethod.invoke(this, db);
				} catch (Exception e) {
					LogUtil.e(TAG, "onUpgrade Exception!", e);
					// Rethrowing skips the remaining steps. SQLiteOpenHelper runs onUpgrade in a
					// transaction, so the stored version is not bumped and the upgrade runs again
					// on the next open.
					throw new RuntimeException("onUpgrade failed at version " + ver, e);
				}
			}
			LogUtil.i(TAG ,"---> upgrade finish!");
		}else{
			LogUtil.d(TAG ,"---> newVersion <= oldVersion,do not upgrade!");
		}
	}
	
}
