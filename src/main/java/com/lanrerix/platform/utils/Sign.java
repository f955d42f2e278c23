package com.lanrerix.platform.utils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class Sign {
	private final static String ALGORITHM = "RSA";

	public static final String ALGORITHM_DSA = "SHA1withRSA";

	/**
	 * 用私钥对信息生成数字签名
	 * 
	 * @param plain
	 *            待签名数据
	 * @param privatekey
	 *            Base64 编码的 PKCS8 私钥
	 * 
	 * @return
	 * @throws IOException
	 * @throws InvalidKeySpecException
	 */
	public static byte[] sign(byte[] plain, String privatekey)
			throws NoSuchAlgorithmException, InvalidKeyException,
			SignatureException, InvalidKeySpecException, IOException {

		// The key must be a Base64 string of a PKCS8-encoded private key, which the RSA KeyFactory
		// then turns into a usable key.
		byte[] keyBytes = Base64.decode(privatekey);

		PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(keyBytes);

		KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);

		PrivateKey priKey = keyf.generatePrivate(priPKCS8);

		// The signature is SHA-1 with RSA, whatever the constant's name suggests.
		Signature signature = Signature.getInstance(ALGORITHM_DSA);

		signature.initSign(priKey);
		signature.update(plain);
		System.out.println("加签成功！");

		return signature.sign();
	}
	private final static String digits = "0123456789abcdef";
	/**
	 * 根据字节流返回可读的字符串
	 */
	public static String byte2HexString(byte[] data)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i != data.length; i++)
		{
			// Masking with 0xff stops negative bytes from giving a negative index. Each byte gives
			// two hex characters, e.g. -1 gives "FF".
			int v = data[i] & 0xff;

			buf.append(digits.charAt(v >> 4));
			buf.append(digits.charAt(v & 0xf));
		}

		// The output is upper case even though the digit table is lower case.
		return buf.toString().toUpperCase();
	}
}
