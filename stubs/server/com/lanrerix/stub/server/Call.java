package com.lanrerix.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): one request as the app sent it - host, path, the
 * query and form parameters, the raw body - and the answer shapes the app's parsers read.
 */
public class Call {

	public final String method;
	public final String host;
	/** The path without its leading "/", as the app built it (e.g. "webapi.phpnewicallapi/api2/user.do"). */
	public final String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final String body;

	Call(HttpExchange exchange) throws IOException {
		method = exchange.getRequestMethod();
		URI uri = exchange.getRequestURI();
		String h = uri.getHost();
		if (h == null) {
			h = exchange.getRequestHeaders().getFirst("Host");
			if (h != null && h.indexOf(':') > 0) {
				h = h.substring(0, h.indexOf(':'));
			}
		}
		host = h;
		String p = uri.getPath();
		path = p == null ? "" : p.startsWith("/") ? p.substring(1) : p;
		parse(uri.getRawQuery());
		body = read(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(body);
		}
	}

	/** The route key: the path, and for a request with an act "?act=" and the act (e.g. "webapi.php?act=login"). */
	public String key() {
		String act = param("act");
		return act == null ? path : path + "?act=" + act;
	}

	/** The parameter's value, or null when the request did not send it. */
	public String param(String name) {
		return params.get(name);
	}

	/** {"code":1,"msg":msg,"data":data} */
	public static JSONObject ok(String msg, Object data) throws JSONException {
		return envelope(1, msg).put("data", data == null ? "" : data);
	}

	/** A refusal: {"code":0,"msg":msg,"data":""} */
	public static JSONObject refuse(String msg) throws JSONException {
		return envelope(0, msg).put("data", "");
	}

	/** A missing, unknown or outdated token: code -9. */
	public static JSONObject noToken() throws JSONException {
		return envelope(-9, "请重新登录").put("data", "");
	}

	private static JSONObject envelope(int code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	/** The flat XML of the legacy .do requests: code, msg, then the given tag/value pairs. */
	public static String xml(int code, String msg, String... tagsAndValues) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		tag(sb, "code", String.valueOf(code));
		tag(sb, "msg", msg);
		for (int i = 0; i + 1 < tagsAndValues.length; i += 2) {
			tag(sb, tagsAndValues[i], tagsAndValues[i + 1]);
		}
		return sb.append("</response>").toString();
	}

	static void tag(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>');
		if (value != null) {
			sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		sb.append("</").append(name).append('>');
	}

	private void parse(String query) throws UnsupportedEncodingException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return method + " " + host + "/" + path + " " + params;
	}

	/** The hex MD5 of the text: the signs the pay answers carry. */
	static String md5(String s) {
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
