package com.evrera.pay.util;

public class StringUtil2 {

	/**
	 * null为空串；去掉首尾空白、控制字符及用作分隔符的'|'
	 */
	public static String sanitize(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : s.trim().toCharArray()) {
			if (c >= ' ' && c != '|' && c != 0x7f) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
