package com.evrera.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evrera.pay.channel.BaseChannel;
import com.evrera.pay.code.Constants;
import com.evrera.pay.code.UmfContext;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.UmfOrder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 插件的本地存储（密钥编号、设备密钥、网关证书）及通道初始化请求
 */
public class PayInitHelper {
	private static final String logTag = PayInitHelper.class.getSimpleName();

	private static SharedPreferences prefs() {
		return UmfContext.getInstance().getSharedPreferences("umf_pay", Context.MODE_PRIVATE);
	}

	public static String get(String key) {
		return prefs().getString(key, "");
	}

	public static void put(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	/**
	 * 本机的设备密钥，首次使用时生成
	 */
	public static synchronized String getDeviceSecret() {
		String secret = get("deviceSecret");
		if (secret.length() == 0) {
			secret = EncodeUtil.randomString(32);
			put("deviceSecret", secret);
		}
		return secret;
	}

	public static File getCertFile(String name) {
		return new File(UmfContext.getInstance().getFilesDir() + File.separator + Constants.FILE_DIR, name);
	}

	private static X509Certificate parseCert(String cert) throws Exception {
		String b64 = cert.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		InputStream in = new ByteArrayInputStream(Base64.decode(b64, Base64.DEFAULT));
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
	}

	/**
	 * 证书（Base64或PEM）可解析且在有效期内
	 */
	public static boolean isCertValid(String cert) {
		if (cert == null || cert.length() == 0) {
			return false;
		}
		try {
			parseCert(cert).checkValidity();
			return true;
		} catch (Exception e) {
			UmfLog.e(logTag, e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 保存网关下发的证书，之后的请求用它加密会话密钥，keyId为certId
	 */
	public void saveCert(String cert, String certId) {
		File file = getCertFile("tx.cert.crt");
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(parseCert(cert).getEncoded());
			put("txcaid", certId);
		} catch (Exception e) {
			UmfLog.e(logTag, e.getMessage(), e);
		} finally {
			StreamUtil.close(out);
		}
	}

	public static void copyStream(InputStream in, ByteArrayOutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	public static String formatNow(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/**
	 * 通道直接支付时向网关下单并取支付要素（500003），结果回到通道的doHttpSuccess
	 */
	public static void initPay(UmfOrder order, String productId, BaseChannel channel) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("merIds", order.merId);
		m.put("merCustId", order.merCustId);
		m.put("tradeNo", order.tradeNo);
		m.put("orderAmount", order.orderAmount);
		m.put("sign", order.sign);
		m.put("productId", productId);
		UmfHttpManager.request("500003", m, channel, "500003");
	}
}
