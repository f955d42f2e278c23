package com.lanrerix.client.yuntongxun.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the VoIP/IM part on external storage.
 */
public class FileAccessor {

	public static final String APPS_ROOT_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/ECSDK_Demo";
	public static final String IMESSAGE_IMAGE = APPS_ROOT_DIR + "/image";
	public static final String CRASH_DIR = APPS_ROOT_DIR + "/crash";

	/**
	 * Creates the folders that are missing; does nothing without mounted external storage.
	 */
	public static void initFileAccess() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		new File(IMESSAGE_IMAGE).mkdirs();
		new File(CRASH_DIR).mkdirs();
	}
}
