package com.lanrerix.platform.utils;

public class XmlUtil {
	public static String getStartTag(String str) {
		// str is inserted unescaped, so it must already be a valid tag name.
		return "<" + str + ">";
	}

	public static String getEndTag(String str) {
		return "</" + str + ">";
	}
}
