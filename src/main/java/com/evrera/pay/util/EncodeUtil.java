package com.evrera.pay.util;

import android.util.Base64;

import com.evrera.pay.code.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 十六进制、摘要、签名及会话密钥的数字信封
 */
public class EncodeUtil {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();
	private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	public static String encodeHex(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[i * 2] = HEX[(data[i] >> 4) & 0xf];
			out[i * 2 + 1] = HEX[data[i] & 0xf];
		}
		return new String(out);
	}

	public static byte[] decodeHex(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not hex: " + hex);
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}

	public static byte[] keyBytes(String key) {
		return decodeHex(key);
	}

	private static String hash(String algorithm, String s) {
		try {
			return encodeHex(MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** SHA-256摘要（十六进制） */
	public static String digest(String s) {
		return hash("SHA-256", s);
	}

	public static String md5(String s) {
		return hash("MD5", s == null ? "" : s);
	}

	/** HmacSHA256(data, key)（十六进制） */
	public static String sign(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
			return encodeHex(mac.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
		}
		return sb.toString();
	}

	/**
	 * 数字信封：会话密钥用网关公钥（RSA/ECB/PKCS1Padding）加密后与密文一起发送
	 *
	 * @return 密文摘要|信封(十六进制).密文|会话密钥
	 */
	public static String packEncrypted(byte[] keyBytes, String ciphertext, String key) throws Exception {
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, gatewayKey());
		String envelope = encodeHex(rsa.doFinal(keyBytes));
		return digest(ciphertext) + "|" + envelope + "." + ciphertext + "|" + key;
	}

	/**
	 * 网关下发的证书（tx.cert.crt）优先，否则用内置公钥
	 */
	private static PublicKey gatewayKey() throws Exception {
		File cert = PayInitHelper.getCertFile("tx.cert.crt");
		if (cert.exists() && PayInitHelper.get("txcaid").length() > 0) {
			InputStream in = new FileInputStream(cert);
			try {
				return CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
			} finally {
				StreamUtil.close(in);
			}
		}
		byte[] der = Base64.decode(Constants.DEFAULT_KEY, Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
	}
}
