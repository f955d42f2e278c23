package com.lanrerix.platform.utils.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding, the key's first 8 bytes as key and IV); the cipher text is given as
 * lower-case hex so it can stand in a URL.
 */
public class DESCipher {

	private static final String HEX = "0123456789abcdef";

	public static String encrypt(String data, String key) throws Exception {
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		DESKeySpec spec = new DESKeySpec(keyBytes);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec),
				new IvParameterSpec(spec.getKey()));
		byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder(out.length * 2);
		for (byte b : out) {
			sb.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
		}
		return sb.toString();
	}
}
