package com.lanrerix.stub.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): the state the app writes while the stand-in runs
 * (accounts, tokens, SMS codes, used cards), and the operators' data read from the data file.
 */
public class Store {

	/** One user account. */
	public static class Account {
		public final String phone;
		/** The legacy account number (validate.do's "number", user.do's "account"). */
		public final String number;
		public String password;
		public String weid;
		public String token;
		public BigDecimal phoneFee = BigDecimal.ZERO.setScale(2);
		public BigDecimal userFee = BigDecimal.ZERO.setScale(2);
		public String phoneExpiredTime;
		public String expiredTime;
		public final String createtime;
		public int points;
		/** Profile fields (region, birthday, sex, nick, sing, head) as the user set them. */
		public final JSONObject profile = new JSONObject();

		Account(String phone, String number, String password, String weid) {
			this.phone = phone;
			this.number = number;
			this.password = password;
			this.weid = weid;
			createtime = String.valueOf(System.currentTimeMillis() / 1000);
			phoneExpiredTime = LocalDate.now().toString();
			expiredTime = phoneExpiredTime;
		}
	}

	private static final SecureRandom RANDOM = new SecureRandom();

	final String dataFile;
	final JSONObject data;
	private final StubServer server;
	private final Map<String, Account> byPhone = new HashMap<String, Account>();
	private final Map<String, Account> byToken = new HashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	final Set<String> usedCards = new HashSet<String>();
	private int nextNumber = 100001;

	Store(StubServer server, String dataFile) throws IOException {
		this.server = server;
		this.dataFile = dataFile;
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(dataFile + ": " + e.getMessage(), e);
		}
	}

	/** A list of the data file (empty when the file has none). */
	JSONArray list(String name) {
		JSONArray a = data.optJSONArray(name);
		return a == null ? new JSONArray() : a;
	}

	/** A value of the data file's "settings" object. */
	String setting(String name, String def) {
		JSONObject s = data.optJSONObject("settings");
		return s == null ? def : s.optString(name, def);
	}

	/** The data file's "distribution" object: the referral and merchant-wallet rules. */
	JSONObject distribution() {
		JSONObject d = data.optJSONObject("distribution");
		return d == null ? new JSONObject() : d;
	}

	/** Page n (from 1; none or not a number is the first) of the rows, page_size (setting) a page. */
	<T> List<T> page(List<T> rows, String page) {
		return page(rows, page, Integer.parseInt(setting("page_size", "10")));
	}

	/** Page n of the rows, the given size a page; a page past the end is empty. */
	static <T> List<T> page(List<T> rows, String page, int size) {
		int n;
		try {
			n = Math.max(1, Integer.parseInt(page.trim()));
		} catch (RuntimeException e) {
			n = 1;
		}
		return new ArrayList<T>(rows.subList(Math.min(rows.size(), (n - 1) * size), Math.min(rows.size(), n * size)));
	}

	/** The first row whose key holds the value; null when none does. */
	static JSONObject find(List<JSONObject> rows, String key, String value) {
		for (JSONObject o : rows) {
			if (value != null && value.equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	static JSONObject find(JSONArray rows, String key, String value) {
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject o = rows.optJSONObject(i);
			if (o != null && value != null && value.equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	synchronized Account account(String phone) {
		return phone == null ? null : byPhone.get(phone);
	}

	synchronized Account accountByNumber(String number) {
		for (Account a : byPhone.values()) {
			if (a.number.equals(number)) {
				return a;
			}
		}
		return null;
	}

	/** The account of the request's "token" parameter, or null when it is missing or unknown. */
	synchronized Account user(Call call) {
		String token = call.param("token");
		return token == null ? null : byToken.get(token);
	}

	synchronized Account create(String phone, String password, String weid) {
		Account a = new Account(phone, String.valueOf(nextNumber++), password, weid);
		byPhone.put(phone, a);
		return a;
	}

	/** Gives the account a new token; the one before stops working. */
	synchronized String login(Account a) {
		if (a.token != null) {
			byToken.remove(a.token);
		}
		a.token = random(32, "0123456789abcdef");
		byToken.put(a.token, a);
		return a.token;
	}

	/** Makes a new SMS code for the phone and writes it to the log, where the user reads it. */
	synchronized String sendCode(String phone) {
		String code = random(6, "0123456789");
		codes.put(phone, code);
		server.sms("SMS to " + phone + ": verification code " + code);
		return code;
	}

	/** Whether the code is the last one sent to the phone; a matching code is used up. */
	synchronized boolean checkCode(String phone, String code) {
		if (code == null || phone == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	void sms(String phone, String text) {
		server.sms("SMS to " + phone + ": " + text);
	}

	static String random(int length, String alphabet) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
		}
		return sb.toString();
	}
}
