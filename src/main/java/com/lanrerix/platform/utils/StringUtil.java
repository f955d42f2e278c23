package com.lanrerix.platform.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtil {

	private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
	private static final Pattern HTTP_URL = Pattern.compile("^(?i)https?://[^\\s/$.?#].[^\\s]*$");

	/**
	 * null或""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null或只有空白
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 全部是数字
	 */
	public static boolean isNumeric(String str) {
		return str != null && NUMERIC.matcher(str).matches();
	}

	public static boolean isHttpUrl(String str) {
		return str != null && HTTP_URL.matcher(str.trim()).matches();
	}

	/**
	 * 非ASCII字符转为\\uXXXX
	 */
	public static String chinaToUnicode(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c > 127) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 数组中第一个等于str的下标，没有则为0
	 */
	public static int getIndex(String[] array, String str) {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				if (array[i] != null && array[i].equals(str)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * 精确除法，保留10位小数
	 */
	public static Double div(Double v1, Double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, 10, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * 精确乘法
	 */
	public static Double mul(Double v1, Double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}
}
