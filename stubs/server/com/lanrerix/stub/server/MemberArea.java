package com.lanrerix.stub.server;

import com.lanrerix.stub.server.Store.Account;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): the member centre (api.md areas user, freegold,
 * share) - the member's data, profile and head, the daily sign-in (both its forms), the share texts
 * and counted shares, the points and gold records, and points transfer between members. The
 * operators' rules are the data file's "member" object; the share texts its "share_cat" list.
 */
class MemberArea {

	private static final String WEBAPI = "webapi.php?act=";
	private static final String LEGACY = "webapi.phpnewicallapi/api2/";
	private static final Pattern ACCOUNT = Pattern.compile("name=\"account\"\r\n\r\n([^\r]*)\r\n");
	private static final Pattern FILE = Pattern.compile("name=\"file\"; filename=\"[^\"]*\"\r\n[^\r]*\r\n\r\n");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** A points transfer the member was told the fee of and may now confirm. */
	private static class Transfer {
		final Account to;
		final int quantity;
		final int fee;
		final String code;

		Transfer(Account to, int quantity, int fee, String code) {
			this.to = to;
			this.quantity = quantity;
			this.fee = fee;
			this.code = code;
		}
	}

	private final StubServer server;
	private final Store store;
	private final Map<Account, TreeSet<LocalDate>> signed = new HashMap<Account, TreeSet<LocalDate>>();
	/** Each member's points and gold records, newest first (act_type "5" points, "0" gold). */
	private final Map<Account, List<JSONObject>> records = new HashMap<Account, List<JSONObject>>();
	private final Map<Account, Transfer> transfers = new HashMap<Account, Transfer>();
	private int nextRecord = 1;
	private int nextHead = 1;

	MemberArea(StubServer server, Store store) {
		this.server = server;
		this.store = store;
		server.act(WEBAPI + "user&op=detail", this::detail);
		server.act(WEBAPI + "user&op=cardlog", this::cardlog);
		server.act(LEGACY + "updateUser.do", this::updateUser);
		server.act(LEGACY + "updatehead.do", this::updateHead);
		server.act(WEBAPI + "signed", this::signed);
		server.act(LEGACY + "singin.do", this::singin);
		server.act(WEBAPI + "share_cat", this::shareCat);
		server.act(LEGACY + "share.do", this::share);
		server.act(WEBAPI + "transferfee", this::transferfee);
		server.act(WEBAPI + "wechats_takecash&op=post", this::transfer);
	}

	private JSONObject rules() {
		JSONObject rules = store.data.optJSONObject("member");
		return rules == null ? new JSONObject() : rules;
	}

	/** The member's data the member centre shows. */
	private Object detail(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject rules = rules();
		int days;
		synchronized (this) {
			days = monthDays(a, LocalDate.now());
		}
		return Call.ok("", new JSONObject()
				.put("id", a.number)
				.put("weid", a.weid == null ? "" : a.weid)
				.put("from_user2", a.profile.optString("nick"))
				.put("mobile", a.phone)
				.put("token", a.token)
				.put("createtime", a.createtime)
				.put("levle", rules.optString("level", "普通会员"))
				.put("phone_fee", a.phoneFee.toPlainString())
				.put("phone_expired_time", a.phoneExpiredTime)
				.put("expired_time", a.expiredTime)
				.put("user_fee", a.userFee.toPlainString())
				.put("points", String.valueOf(a.points))
				.put("signDays", String.valueOf(days))
				.put("signStr", signStr(a))
				.put("help_address", rules.optString("help_address"))
				.put("abount", rules.optString("about_url"))
				.put("check_order_url", rules.optString("check_order_url"))
				.put("discount_pay_notice", rules.optString("discount_pay_notice"))
				.put("private_transfer_ratio", rules.optString("transfer_ratio", "0"))
				.put("member_token", a.token));
	}

	/** One page of the member's records of the act_type (page_size a page, newest first). */
	private Object cardlog(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		List<JSONObject> kept = new ArrayList<JSONObject>();
		synchronized (this) {
			for (JSONObject r : recordsOf(a)) {
				if (r.optString("act_type").equals(c.param("act_type"))) {
					kept.add(r);
				}
			}
		}
		return Call.ok("", new JSONArray(store.page(kept, c.param("page"))));
	}

	/** The profile change: the body is {request={"account":..,"nick":..,..}} (fields left out stay). */
	private Object updateUser(Call c) throws JSONException {
		int start = c.body.indexOf('{', 1);
		JSONObject request = new JSONObject(c.body.substring(start, c.body.lastIndexOf('}')));
		Account a = store.accountByNumber(request.optString("account"));
		if (a == null) {
			return new JSONObject().put("code", "0").put("msg", "用户不存在");
		}
		for (String name : new String[] { "region", "birthday", "sex", "nick", "sing", "head" }) {
			if (request.has(name)) {
				a.profile.put(name, request.getString(name));
			}
		}
		return new JSONObject().put("code", "1").put("msg", "修改成功");
	}

	/** A new head picture (multipart: account, file); answers the address it is kept under. */
	private Object updateHead(Call c) throws JSONException {
		Matcher m = ACCOUNT.matcher(c.body);
		Account a = m.find() ? store.accountByNumber(m.group(1)) : null;
		Matcher f = FILE.matcher(c.body);
		if (a == null || !f.find()) {
			return new JSONObject().put("code", "0").put("result", new JSONObject());
		}
		int length = c.body.indexOf("\r\n--", f.end()) - f.end();
		String head;
		synchronized (this) {
			head = "http://203.0.113.10/attachment/head/" + a.number + "_" + nextHead++ + ".jpg";
		}
		a.profile.put("head", head);
		server.log("head of " + a.phone + " kept (" + length + " chars) as " + head);
		return new JSONObject().put("code", "1").put("result", new JSONObject().put("headUrl", head));
	}

	/** op=detail: the day's and the month's sign-in state; op=post: signs in for today, once. */
	private Object signed(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject rules = rules();
		if (!"post".equals(c.param("op"))) {
			LocalDate today = LocalDate.now();
			JSONObject day;
			JSONObject month;
			synchronized (this) {
				boolean done = signedOn(a).contains(today);
				day = new JSONObject().put("type", done ? "1" : "0").put("signDay", String.valueOf(streak(a, today)))
						.put("signStr", done ? "今日已签到，连续签到" + streak(a, today) + "天" : "今日未签到");
				int days = monthDays(a, today);
				month = new JSONObject().put("type", days > 0 ? "1" : "0").put("signDay", String.valueOf(days))
						.put("signStr", "本月已签到" + days + "天：" + calendar(a, today));
			}
			return Call.ok("", new JSONObject().put("day", day).put("month", month)
					.put("choujiang_url", rules.optString("choujiang_url"))
					.put("share", rules.optJSONObject("share") == null ? new JSONObject() : rules.optJSONObject("share")));
		}
		String info = signToday(a);
		if (info == null) {
			return Call.refuse("今天已经签到过了");
		}
		return Call.ok("签到成功", new JSONObject().put("info", info).put("id", a.number)
				.put("signStr", signStr(a)).put("signDays", String.valueOf(streak(a, LocalDate.now()))));
	}

	/** The legacy sign-in by phone: code 0 signed, 1 signed already today. */
	private Object singin(Call c) {
		Account a = store.account(c.param("msisdn"));
		if (a == null) {
			a = store.accountByNumber(c.param("account"));
		}
		if (a == null) {
			return Call.xml(2, "用户不存在");
		}
		String info = signToday(a);
		return info == null ? Call.xml(1, "今天已经签到过了") : Call.xml(0, info);
	}

	/** Signs the member in for today with the day's points and gold; null when signed already. */
	private synchronized String signToday(Account a) throws RuntimeException {
		LocalDate today = LocalDate.now();
		if (!signedOn(a).add(today)) {
			return null;
		}
		JSONObject rules = rules();
		int points = rules.optInt("sign_points", 0);
		BigDecimal gold = new BigDecimal(rules.optString("sign_gold", "0"));
		a.points += points;
		a.phoneFee = a.phoneFee.add(gold);
		record(a, "5", "签到送积分", "+" + points);
		record(a, "0", "签到送话币", "+" + gold.toPlainString());
		return "签到成功，获得" + points + "积分和" + gold.toPlainString() + "话币";
	}

	private String signStr(Account a) {
		synchronized (this) {
			LocalDate today = LocalDate.now();
			return signedOn(a).contains(today) ? "已连续签到" + streak(a, today) + "天" : "今日未签到";
		}
	}

	private TreeSet<LocalDate> signedOn(Account a) {
		TreeSet<LocalDate> days = signed.get(a);
		if (days == null) {
			days = new TreeSet<LocalDate>();
			signed.put(a, days);
		}
		return days;
	}

	/** Days signed in a row up to today (or up to yesterday when today is not signed yet). */
	private int streak(Account a, LocalDate today) {
		TreeSet<LocalDate> days = signedOn(a);
		LocalDate d = days.contains(today) ? today : today.minusDays(1);
		int n = 0;
		while (days.contains(d)) {
			n++;
			d = d.minusDays(1);
		}
		return n;
	}

	private int monthDays(Account a, LocalDate today) {
		int n = 0;
		for (LocalDate d : signedOn(a)) {
			if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth()) {
				n++;
			}
		}
		return n;
	}

	/** The month's calendar so far: a day's number, with a tick when it was signed (e.g. "1✓ 2 3✓"). */
	private String calendar(Account a, LocalDate today) {
		StringBuilder sb = new StringBuilder();
		for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
			sb.append(sb.length() == 0 ? "" : " ").append(d.getDayOfMonth()).append(signedOn(a).contains(d) ? "✓" : "");
		}
		return sb.toString();
	}

	/** The share texts of the category (WeChat, Weibo, WeChat moments, SMS). */
	private Object shareCat(Call c) throws JSONException {
		JSONArray cats = store.list("share_cat");
		for (int i = 0; i < cats.length(); i++) {
			JSONObject cat = cats.getJSONObject(i);
			if (cat.optString("cate_id").equals(c.param("cate_id"))) {
				return Call.ok("", new JSONObject().put("weixin", cat.optString("weixin")).put("weibo", cat.optString("weibo"))
						.put("friends", cat.optString("friends")).put("message", cat.optString("message")));
			}
		}
		return Call.refuse("暂无分享内容");
	}

	/** A share the member made (type 2 SMS, 3 Weibo, 6 QQ, 7 Qzone, ...): counted, with the rules' points. */
	private Object share(Call c) {
		Account a = store.account(c.param("msisdn"));
		if (a == null) {
			a = store.accountByNumber(c.param("account"));
		}
		if (a == null) {
			return Call.xml(1, "用户不存在");
		}
		int points = rules().optInt("share_points", 0);
		synchronized (this) {
			a.points += points;
			record(a, "5", "分享送积分 (" + c.param("type") + ")", "+" + points);
		}
		server.log("share by " + a.phone + " type " + c.param("type"));
		return Call.xml(0, "分享成功");
	}

	/** The fee of a points transfer (the rules' transfer_ratio, rounded up), checked against the balance. */
	private Object transferfee(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		Account to = store.account(c.param("mobile"));
		int quantity = parse(c.param("quantity"));
		if (to == null || to == a) {
			return Call.refuse("对方不是本平台会员");
		}
		if (quantity <= 0) {
			return Call.refuse("请输入转赠数量");
		}
		BigDecimal ratio = new BigDecimal(rules().optString("transfer_ratio", "0"));
		int fee = ratio.multiply(new BigDecimal(quantity)).setScale(0, BigDecimal.ROUND_UP).intValue();
		if (quantity + fee > a.points) {
			return Call.refuse("积分不足：转赠" + quantity + "积分需" + (quantity + fee) + "积分，您有" + a.points + "积分");
		}
		if (!store.checkCode(a.phone, c.param("verifycode"))) {
			return Call.refuse("验证码错误");
		}
		synchronized (this) {
			transfers.put(a, new Transfer(to, quantity, fee, c.param("verifycode")));
		}
		return Call.ok("手续费" + fee + "积分，共扣除" + (quantity + fee) + "积分", "");
	}

	/** Confirms the transfer whose fee the member was told: the points move, the fee is taken. */
	Object transfer(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		synchronized (this) {
			Transfer t = transfers.get(a);
			if (t == null || !t.to.phone.equals(c.param("id")) || t.quantity != parse(c.param("count"))
					|| !t.code.equals(c.param("code"))) {
				return Call.refuse("请先确认转赠手续费");
			}
			if (t.quantity + t.fee > a.points) {
				return Call.refuse("积分不足");
			}
			transfers.remove(a);
			a.points -= t.quantity + t.fee;
			t.to.points += t.quantity;
			record(a, "5", "转赠给" + t.to.phone + "（手续费" + t.fee + "）", "-" + (t.quantity + t.fee));
			record(t.to, "5", "来自" + a.phone + "的转赠", "+" + t.quantity);
			return Call.ok("转赠成功", "");
		}
	}

	private List<JSONObject> recordsOf(Account a) {
		List<JSONObject> list = records.get(a);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			records.put(a, list);
		}
		return list;
	}

	private void record(Account a, String actType, String desc, String income) {
		try {
			recordsOf(a).add(0, new JSONObject().put("id", String.valueOf(nextRecord++)).put("weid", a.weid)
					.put("from_user", a.phone).put("act_type", actType).put("desc", desc).put("note", desc)
					.put("income", income).put("m_time", LocalDateTime.now().format(TIME)));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int parse(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
