package com.lanrerix.platform.utils;

/**
 * Standard Base64 (RFC 4648), as keys are given.
 */
public class Base64 {

	/**
	 * 解码；忽略空白
	 */
	public static byte[] decode(String str) {
		return java.util.Base64.getMimeDecoder().decode(str);
	}
}
