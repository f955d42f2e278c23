package com.lanrerix.platform.utils;

/**
 * Base64 of text fields sent to the server (one line, standard alphabet).
 */
public class Base64_change {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
