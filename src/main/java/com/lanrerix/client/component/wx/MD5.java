package com.lanrerix.client.component.wx;

import java.security.MessageDigest;

/**
 * MD5 digest as lower-case hex, used to sign WeChat pay requests.
 */
public class MD5 {

	private MD5() {
	}

	/**
	 * The hex digest of the bytes, or null if MD5 is unavailable.
	 */
	public static String getMessageDigest(byte[] buffer) {
		char[] hexDigits = "0123456789abcdef".toCharArray();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(buffer);
			char[] str = new char[digest.length * 2];
			int k = 0;
			for (byte b : digest) {
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}
}
