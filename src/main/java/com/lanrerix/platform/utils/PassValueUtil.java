/*
 * Passes values between screens through one static map keyed by a type string, kept for the life
 * of the process. Clearing stores null instead of removing the key, so a cleared key reads null.
 */
package com.lanrerix.platform.utils;

import java.util.HashMap;

/**
 * activity之间传值 控制类
 *
 */
public class PassValueUtil {
	private static HashMap<String, Object> values = new HashMap<String, Object>();

	public static void putValue(String type, Object value) {
		// A later put with the same type replaces the earlier value.
		values.put(type, value);
	}

	public static Object getValue(String type) {
		return values.get(type);
	}

	public static void clearValue(String type) {
		values.put(type, null);
	}

	/**
	 * 获取存放值type，再是否清除
	 * 
	 * @param type
	 * @param isClear
	 * @return
	 */
	public static Object getValue(String type, boolean isClear) {

		Object obj = values.get(type);
		if (isClear)
			values.put(type, null);
		return obj;
	}
}
