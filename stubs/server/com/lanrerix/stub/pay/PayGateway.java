/*
 * Stand-in for the payment plug-in's gateway, the billing service behind
 * https://m.pay-gateway.example/wfPay/bussinessApi (com.evrera.pay.http.HttpTask).
 *
 * It speaks the plug-in's protocol: opens the request's envelope with the private key of the plug-in's
 * built-in gateway key (Constants.DEFAULT_KEY), decrypts secretData and the headers, checks the header
 * signature, and answers encrypted and signed with the request's session key. Each funCode is answered
 * from the request's own data: 500000 the order and its channels, 500003/500004 the pay info of the chosen
 * channel, 500001 a trade number for the merchant's order. Nothing is ever paid here.
 *
 * routeHere() points this JVM at it: https.proxyHost/https.proxyPort (it accepts CONNECT for the gateway
 * host only and serves TLS for it) and javax.net.ssl.trustStore (its certificate, made with keytool).
 */
package com.lanrerix.stub.pay;

import com.evrera.pay.http.FormDecoder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class PayGateway {
	public static final String HOST = "m.pay-gateway.example";
	private static final String PASSWORD = "standin";
	/** Private half of the plug-in's Constants.DEFAULT_KEY (key id umf0001), PKCS#8. */
	private static final String GATEWAY_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCQbqpeJC8iSfe45Y3iWpPUMEZoWEjUc3cA3Wj6"
			+ "eJH+S/1dSDM8RCkVDUX/1V6I3/ilueQ34ynFCvwsJi+GC5bI5Eo43KXnRDr8HE5O0+Ss6hex4HnHtDsnu2pivbzU"
			+ "RLZwr0nYqIvXBBQJTsHcxE/pgtSCLPxIcO0jbKpXpxBEZiifhQjcLUXVQQzwzwMY5iLGe1qL32WJeB9ni1qlp3w1"
			+ "fMT7U/PIWo3wW6juEjw7+WEykzMfiLjp/dUfz76eAmSehoUxQNbJlrkywYtIrQYGERk+8J/GVOHYmtYxeKfTRG7L"
			+ "AnX2Sfbea/muX+p949bCwFisbKOiSfRLHhDq/SH7AgMBAAECggEAJum5+v0yucFF/cnTLU4MEBoljg1jKeImCNSe"
			+ "aQU9CE9+5rgCHdWbX/Ggj2n0O1pkinoH88q/QThRcq+jFDFhIaToHmPMSv/GCJCzxGcwcCnt0l3RUa3MVksXQZ0v"
			+ "F92fbcK8WaQncPnHUC6o6or1oMs/6Aaovfe23Fl1l4IKTvLzkKD5Qn0j/jW0vujdG/KxiB2m+mDzspksgJd6zpfo"
			+ "GuZDB1pV9aGzEA7gJcsmXpX3SI8CkhWwxwtdK0+m70/R2VrTOCxtJE3TEHdlwOxYER67n018mU6jrl7/G4xf9h09"
			+ "yLFcif8kVnmOQhZn7sbMz+iKPkyHmAbG5C4Ewr36OQKBgQDEyEIvLQloBXHidordkioT5IRB9A9JSzBBJj17VcVW"
			+ "BYJ1PXim9EaUyxsrpMIoD//VD/e1AzpsDrTqAWNDumKmgN+2YdkPwWTIFTxDiYIUg/lJ/DdaeOGNepHdeJc0Myio"
			+ "StcnwoY7OwDYx/uN9ThBGalxxUKTJvOlRbDKpNfC/wKBgQC75XY8EHK+7MRhM1So/KdcoFtaEVrYaUy1j6s47Rv5"
			+ "OvoQ6STU+/ubDcPmm7fMd03bqpWl2X40i+OV1+fYHXKT1e6ncl+nW1DCpLZiLEDHPQK0Grw61m3Kksy85LtMeO48"
			+ "sYFk6omLrtDalmEzU5SjswQNPUYxahBl6jqeHACtBQKBgEkUolfI3wxtsTzMj4f4J35ZyLCBxkePD+2yGPU8BlyL"
			+ "EUcfPDas06WgxIdx2dVtE7L6CiGEgGbvE0swlr/pcYeqpuqh7i4Gwbn5APeIEvIxjRxn+dq0t/eGBLP+fBEbysat"
			+ "fLg8awOGRys7IfY3ktvCfwZMnwvtVGEVv7GShLrbAoGAMUo4gfkuoLcrrPPyOYJNxRar4Cy9UBgPb3GI0R4iQHcg"
			+ "Ml92sgiIMFykD1K6HIEPg5h0OVWcrdwkj6Jbx22yKOXt/S8buKNTxDvBPG+vbpSqqOR6jFTD6GgqHUNDfwQaOwG1"
			+ "l+uOuX3ae/0G8pfyXh8P6Qkx6LSSKKoRRnjCFKECgYAaCXO7BOBik5P5sjVmpVjJ2koQRyzehpu4A4yfB+Xv0qPW"
			+ "2EB46pTrnQatIfujPa3+p1+mOwfi88gWXyusbHYl1pbtRotd1qWNYPy9QXLpH4R1zbfrrZPCTYfIYCM+jEG4d2QV"
			+ "VT25LQBkvU7bZJ/MpXr5hPp2bxYLZm571S7GxA==";

	private static File tlsDir;
	private final SecureRandom random = new SecureRandom();
	private ServerSocket server;
	private SSLSocketFactory tls;

	/** Starts listening on a free local port; the TLS certificate for HOST is made once per JVM. */
	public PayGateway start() throws Exception {
		File dir = tlsFiles();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = Files.newInputStream(new File(dir, "gateway.p12").toPath());
		ks.load(in, PASSWORD.toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		tls = context.getSocketFactory();
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::acceptLoop, "pay-gateway");
		t.setDaemon(true);
		t.start();
		return this;
	}

	/** Points this JVM's https traffic at the stand-in (proxy) and trusts its certificate. */
	public void routeHere() throws Exception {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
		System.setProperty("javax.net.ssl.trustStore", new File(tlsFiles(), "trust.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	public void stop() throws IOException {
		server.close();
	}

	private static synchronized File tlsFiles() throws Exception {
		if (tlsDir == null) {
			File dir = Files.createTempDirectory("pay-gateway").toFile();
			keytool(dir, "-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
					"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-keystore", "gateway.p12");
			keytool(dir, "-exportcert", "-alias", "gateway", "-keystore", "gateway.p12", "-file", "gateway.cer");
			keytool(dir, "-importcert", "-noprompt", "-alias", "gateway", "-file", "gateway.cer", "-keystore", "trust.p12");
			tlsDir = dir;
		}
		return tlsDir;
	}

	private static void keytool(File dir, String... args) throws Exception {
		String[] cmd = new String[args.length + 5];
		cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		cmd[args.length + 1] = "-storetype";
		cmd[args.length + 2] = "PKCS12";
		cmd[args.length + 3] = "-storepass";
		cmd[args.length + 4] = PASSWORD;
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		if (p.waitFor() != 0) {
			throw new IOException("keytool failed: " + out);
		}
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "pay-gateway-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One proxy connection: CONNECT to the gateway host, then one HTTPS request inside the tunnel. */
	private void serve(Socket s) {
		try (Socket plain = s) {
			Map<String, String> connect = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			String line = readHead(plain.getInputStream(), connect);
			if (line == null || !line.startsWith("CONNECT " + HOST + ":443 ")) {
				plain.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
				return;
			}
			plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			SSLSocket ssl = (SSLSocket) tls.createSocket(plain, HOST, 443, false);
			ssl.setUseClientMode(false);
			Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			InputStream in = ssl.getInputStream();
			String request = readHead(in, headers);
			byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
			String status = "200 OK";
			String answer;
			if (request != null && request.startsWith("POST /wfPay/bussinessApi ")) {
				answer = answer(headers, new String(body, "ISO-8859-1"));
			} else {
				status = "404 Not Found";
				answer = "";
			}
			byte[] out = answer.getBytes("UTF-8");
			OutputStream os = ssl.getOutputStream();
			os.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json;charset=UTF-8\r\nContent-Length: "
					+ out.length + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
			os.write(out);
			os.flush();
			ssl.close();
		} catch (Exception e) {
			// the client went away
		}
	}

	private static String readHead(InputStream in, Map<String, String> headers) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			buf.write(b);
			byte[] a = buf.toByteArray();
			int n = a.length;
			if (n >= 4 && a[n - 4] == '\r' && a[n - 3] == '\n' && a[n - 2] == '\r' && a[n - 1] == '\n') {
				break;
			}
		}
		String[] lines = buf.toString("UTF-8").split("\r\n");
		if (lines.length == 0 || lines[0].isEmpty()) {
			return null;
		}
		for (int i = 1; i < lines.length; i++) {
			int c = lines[i].indexOf(':');
			if (c > 0) {
				headers.put(lines[i].substring(0, c).trim(), lines[i].substring(c + 1).trim());
			}
		}
		return lines[0];
	}

	/**
	 * The protocol: body "secretData=envelope.ciphertext" (envelope = RSA-wrapped session key), headers
	 * encrypted with the session key; the answer's body is encrypted with it and signed as
	 * enc(sha256(body + randomNum)).
	 */
	protected String answer(Map<String, String> headers, String body) throws Exception {
		Map<String, String[]> form = new HashMap<>();
		FormDecoder.parseQuery(form, body, "GBK");
		String[] secret = form.get("secretData")[0].split("\\.");
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, privateKey());
		String key = hex(rsa.doFinal(unhex(secret[0])));

		Map<String, String[]> query = new HashMap<>();
		FormDecoder.parseQuery(query, decrypt(key, secret[1]), "GBK");
		Map<String, String> params = new HashMap<>();
		for (Map.Entry<String, String[]> e : query.entrySet()) {
			params.put(e.getKey(), e.getValue()[0]);
		}

		String signed = headers.get("keyId") + key + decrypt(key, headers.get("equInfo"))
				+ decrypt(key, headers.get("safeChick")) + decrypt(key, headers.get("randomNum"));
		Map<String, Object> result;
		if (!sha256(signed).equalsIgnoreCase(decrypt(key, headers.get("sign")))) {
			result = status("00060002", "请求签名错误");
		} else {
			result = business(params.get("funCode"), params);
		}

		String bodyHex = encrypt(key, new JSONObject(result).toString());
		String randomNum = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
		JSONObject answer = new JSONObject();
		answer.put("retCode", hex("0000".getBytes("GBK")));
		answer.put("retMsg", hex("成功".getBytes("GBK")));
		answer.put("sessionId", encrypt(key, String.valueOf(params.get("rpid"))));
		answer.put("body", bodyHex);
		answer.put("randomNum", randomNum);
		answer.put("sign", encrypt(key, sha256(bodyHex + randomNum)));
		return answer.toString();
	}

	private Map<String, Object> business(String funCode, Map<String, String> p) throws Exception {
		String tradeNo = p.get("tradeNo");
		if ("500000".equals(funCode)) {
			if (empty(p.get("merIds")) || empty(tradeNo) || empty(p.get("orderAmount")) || empty(p.get("sign"))) {
				return status("00131040", "订单信息不完整");
			}
			Map<String, Object> r = status("0000", "成功");
			r.put("tradeNo", tradeNo);
			r.put("amount", p.get("orderAmount"));
			r.put("productId", "H5_ALIPAY,APP_WECHAT");
			r.put("productList", "H5_ALIPAY,APP_WECHAT");
			return r;
		} else if ("500003".equals(funCode) || "500004".equals(funCode)) {
			if (empty(tradeNo)) {
				return status("00131040", "订单信息不完整");
			}
			Map<String, Object> r = status("0000", "成功");
			if ("H5_ALIPAY".equals(p.get("productId"))) {
				r.put("bank_payurl", "https://" + HOST + "/wfPay/alipay/" + tradeNo);
			} else if ("APP_WECHAT".equals(p.get("productId"))) {
				Map<String, String> pay = new TreeMap<>();
				pay.put("appid", "wxstandin0000000");
				pay.put("partnerid", "1900000109");
				pay.put("prepayid", "wx" + tradeNo);
				pay.put("package", "Sign=WXPay");
				pay.put("noncestr", Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
				pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				pay.put("sign", md5(pay.toString()));
				r.put("payInfo", new JSONObject(pay).toString());
			} else {
				return status("00060101", "不支持的支付产品");
			}
			return r;
		} else if ("500001".equals(funCode)) {
			Map<String, Object> r = status("0000", "成功");
			r.put("tradeNo", p.get("merDate") + p.get("orderId"));
			r.put("sign", md5(p.get("merId") + r.get("tradeNo") + p.get("amount")));
			return r;
		}
		return status("00060001", "不支持的交易");
	}

	private static Map<String, Object> status(String code, String msg) {
		Map<String, Object> r = new HashMap<>();
		r.put("retCode", code);
		r.put("retMsg", msg);
		return r;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static PrivateKey privateKey() throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(GATEWAY_KEY)));
	}

	private String encrypt(String key, String plain) throws Exception {
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(unhex(key), "AES"), new IvParameterSpec(iv));
		return hex(iv) + hex(aes.doFinal(plain.getBytes("UTF-8")));
	}

	private static String decrypt(String key, String hex) throws Exception {
		byte[] data = unhex(hex);
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(unhex(key), "AES"), new IvParameterSpec(data, 0, 16));
		return new String(aes.doFinal(data, 16, data.length - 16), "UTF-8");
	}

	private static String sha256(String s) throws Exception {
		return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8")));
	}

	private static String md5(String s) throws Exception {
		return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	private static byte[] unhex(String s) {
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}
}
