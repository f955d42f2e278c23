package com.lanrerix.stub.server;

import com.lanrerix.stub.server.Store.Account;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): calling (api.md) - the callback order (act=call),
 * the legacy call and recharge histories and points exchange (callhistory.do, rechargelist.do,
 * exchangeintegral.do) and the WeChat/QQ keys (weixinkey). The ads (getadslist) are MarketArea's.
 */
class CallArea {

	private static final String WEBAPI = "webapi.php?act=";
	private static final String LEGACY = "webapi.phpnewicallapi/api2/";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** Rows a page of the legacy histories holds. */
	static final int PAGE = 10;

	/** One row of a history: who it belongs to and its tag/value pairs. */
	static class Row {
		final String phone;
		final String date;
		final String[] tags;

		Row(String phone, String... tags) {
			this.phone = phone;
			this.date = LocalDate.now().toString();
			this.tags = tags;
		}
	}

	private final StubServer server;
	private final Store store;
	private final List<Row> calls = new ArrayList<Row>();
	private final List<Row> recharges = new ArrayList<Row>();

	CallArea(StubServer server, Store store) {
		this.server = server;
		this.store = store;
		server.act(WEBAPI + "call", this::call);
		server.act(LEGACY + "callhistory.do", c -> history(c, calls));
		server.act(LEGACY + "rechargelist.do", c -> history(c, recharges));
		server.act(LEGACY + "exchangeintegral.do", this::exchange);
		server.act(WEBAPI + "weixinkey", this::weixinKey);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/** Writes a recharge into the phone's recharge history (rechargelist.do). */
	void recharged(String phone, String source, String money, String paytype) {
		synchronized (recharges) {
			recharges.add(new Row(phone, "acctname", phone, "source", source, "dest", phone, "money", money,
					"paytype", paytype, "paytime", now()));
		}
	}

	/**
	 * A callback order: the server rings the user's phone, then the number called. Refused when
	 * the account has neither balance nor a package still running; the answer carries the number
	 * the called party sees.
	 */
	private Object call(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		String number = c.param("callnumber");
		if (number == null || !number.matches("[0-9*#]{3,20}")) {
			return Call.refuse("号码不正确");
		}
		if (a.phoneFee.signum() <= 0 && LocalDate.parse(a.phoneExpiredTime).isBefore(LocalDate.now())) {
			return Call.refuse("余额不足，请充值");
		}
		synchronized (calls) {
			// the stand-in rings no one: the call is recorded unanswered, nothing billed
			calls.add(new Row(a.phone, "callednum", number, "starttime", now(), "billsec", "0", "cost", "0.00"));
		}
		server.log("callback " + a.phone + " -> " + number);
		return Call.ok("回拨成功，请注意接听", new JSONObject().put("showno", a.phone));
	}

	/**
	 * A legacy history of the account (account = phone, password), rows between startdate and
	 * enddate (yyyy-MM-dd, either may be empty), newest first, one page (from 1) of PAGE rows.
	 */
	private Object history(Call c, List<Row> rows) {
		Account a = store.account(c.param("account"));
		if (a == null || !a.password.equals(c.param("password"))) {
			return Call.xml(1, "帐号或密码错误");
		}
		String from = c.param("startdate");
		String to = c.param("enddate");
		int page = Math.max(1, parseInt(c.param("page"), 1));
		List<Row> mine = new ArrayList<Row>();
		synchronized (rows) {
			for (int i = rows.size() - 1; i >= 0; i--) {
				Row r = rows.get(i);
				if (r.phone.equals(a.phone) && (isEmpty(from) || r.date.compareTo(from) >= 0)
						&& (isEmpty(to) || r.date.compareTo(to) <= 0)) {
					mine.add(r);
				}
			}
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		Call.tag(sb, "code", "0");
		Call.tag(sb, "msg", "");
		Call.tag(sb, "total", String.valueOf(mine.size()));
		for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
			sb.append("<item>");
			String[] t = mine.get(i).tags;
			for (int j = 0; j + 1 < t.length; j += 2) {
				Call.tag(sb, t[j], t[j + 1]);
			}
			sb.append("</item>");
		}
		return sb.append("</response>").toString();
	}

	/** Points into call balance at the operators' rate (settings points_per_yuan); code 0 done. */
	private Object exchange(Call c) {
		Account a = store.account(c.param("msisdn"));
		if (a == null) {
			return Call.xml(2, "帐号不存在");
		}
		int rate = parseInt(store.setting("points_per_yuan", "100"), 100);
		int yuan;
		synchronized (store) {
			yuan = a.points / rate;
			if (yuan == 0) {
				return Call.xml(1, "积分不足" + rate + "，无法兑换");
			}
			a.points -= yuan * rate;
			a.phoneFee = a.phoneFee.add(new java.math.BigDecimal(yuan));
		}
		recharged(a.phone, "积分兑换", yuan + ".00", "积分");
		return Call.xml(0, "成功兑换话费" + yuan + "元");
	}

	/** The open-platform keys of the merchant (the data file's "weixinkey", by weid). */
	private Object weixinKey(Call c) throws JSONException {
		JSONArray keys = store.list("weixinkey");
		for (int i = 0; i < keys.length(); i++) {
			if (keys.getJSONObject(i).optString("weid").equals(c.param("weid"))) {
				return Call.ok("", keys.getJSONObject(i));
			}
		}
		return Call.refuse("未配置");
	}

	static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
