package com.lanrerix.client.yuntongxun.common;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Holds the application context for the VoIP/IM helpers and the file naming of their image cache.
 */
public class CCPAppManager {

	/**
	 * Names cached image files by the MD5 of their address.
	 */
	public static FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();

	private static Context mContext = null;

	public static void setContext(Context context) {
		mContext = context;
	}

	public static Context getContext() {
		return mContext;
	}
}
