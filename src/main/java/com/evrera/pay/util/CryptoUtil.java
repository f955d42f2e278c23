package com.evrera.pay.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 会话密钥的对称加密：AES/CBC/PKCS5Padding，密文为 IV(16字节) + 加密数据，文本形式为十六进制
 */
public class CryptoUtil {
	private static final SecureRandom random = new SecureRandom();

	/**
	 * @return 16字节随机AES密钥的十六进制
	 */
	public static String generateKey() {
		byte[] key = new byte[16];
		random.nextBytes(key);
		return EncodeUtil.encodeHex(key);
	}

	public static String encrypt(String plain, String key) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException {
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(EncodeUtil.keyBytes(key), "AES"), new IvParameterSpec(iv));
		byte[] data = cipher.doFinal(plain.getBytes("UTF-8"));
		byte[] out = new byte[iv.length + data.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(data, 0, out, iv.length, data.length);
		return EncodeUtil.encodeHex(out);
	}

	public static String decrypt(String key, byte[] data) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (data.length < 32) {
			throw new IllegalBlockSizeException("ciphertext too short");
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		try {
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(EncodeUtil.keyBytes(key), "AES"),
					new IvParameterSpec(data, 0, 16));
		} catch (InvalidAlgorithmParameterException e) {
			throw new InvalidKeyException(e);
		}
		return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
	}
}
