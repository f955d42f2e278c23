package com.lanrerix.platform.utils;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	public static void createDirIfNotExist(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static void createFileIfNotExist(String path) {
		File file = new File(path);
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				LogUtil.e("FileUtil", "createFileIfNotExist " + path, e);
			}
		}
	}

	/**
	 * 外部存储下的目录name（不存在则创建）
	 */
	public static File createFile(Activity activity, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 文件字节数，不存在为0
	 */
	public static int getFileLength(String path) {
		File file = new File(path);
		return file.isFile() ? (int) file.length() : 0;
	}
}
