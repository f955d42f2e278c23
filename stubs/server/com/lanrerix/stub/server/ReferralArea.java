package com.lanrerix.stub.server;

import static com.lanrerix.stub.server.Store.find;

import com.lanrerix.stub.server.Store.Account;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): the referral (distribution) centre and the promotions
 * (api.md "Distribution / cash-out", request.member, exchange/RequestPromoter). A friend signs up
 * through a member's recommend link (act=invite, the page the link opens) and becomes that member's
 * level-1 member; the member earns the invitation coins of the own grade as commission. Grades, the
 * share texts and the promotions come from the data file's "distribution" and "promotions". Withdrawal
 * accounts (a member's, or a shop's by weid), withdrawals with the SMS code (never more than the
 * commission) and their records live here while the stand-in runs. A grade above the own one is
 * bought with an order that stays unpaid.
 */
class ReferralArea {

	private static final String WEBAPI = "webapi.php?act=";

	private final Store store;
	private final MarketArea market;
	/** Member phone -> the phone of the member whose link they signed up through. */
	private final Map<String, String> referrers = new LinkedHashMap<String, String>();
	private final Map<String, String> grades = new HashMap<String, String>();
	private final Map<String, BigDecimal> commission = new HashMap<String, BigDecimal>();
	/** Withdrawal accounts by owner: a member's phone, or "shop:" and the shop's weid. */
	private final Map<String, List<JSONObject>> accounts = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> withdrawals = new HashMap<String, List<JSONObject>>();
	/** Promoter phone -> the weids of the shops they promoted. */
	private final Map<String, Set<String>> promoted = new HashMap<String, Set<String>>();
	private int nextId = 1;

	ReferralArea(StubServer server, Store store, MarketArea market) {
		this.store = store;
		this.market = market;
		server.act(WEBAPI + "invite", this::invite);
		server.act(WEBAPI + "member_center", this::memberCenter);
		server.act(WEBAPI + "recommend", this::recommend);
		server.act(WEBAPI + "accomplishments", this::accomplishments);
		server.act(WEBAPI + "get_gradeinfo_common", this::gradeInfo);
		server.act(WEBAPI + "update_grade_common", this::updateGrade);
		server.act(WEBAPI + "my_memberlist", this::memberStatistics);
		server.act(WEBAPI + "get_fansaccount", this::accountList);
		server.act(WEBAPI + "wechats_account_user", this::account);
		server.act(WEBAPI + "wechats_account", this::account);
		server.act(WEBAPI + "fanstakecash", this::takeCash);
		server.act(WEBAPI + "fanstakecashlist", this::records);
		server.act(WEBAPI + "promote", this::promote);
	}

	/** The recommend link of an account: the invite page with the member's number. */
	String link(Account a) {
		return store.distribution().optString("invite_url") + a.number;
	}

	/** The sign-up form of the recommend link: a new account (mobile, pass) that belongs to the link's member. */
	private synchronized Object invite(Call c) throws JSONException {
		Account from = store.accountByNumber(c.param("from"));
		if (from == null) {
			return Call.refuse("推荐链接无效");
		}
		String phone = c.param("mobile");
		if (phone == null || !phone.matches("1\\d{10}") || c.param("pass") == null || c.param("pass").isEmpty()) {
			return Call.refuse("请输入手机号和密码");
		}
		if (store.account(phone) != null) {
			return Call.refuse("该手机号已注册");
		}
		store.create(phone, c.param("pass"), store.setting("weid", "19"));
		referrers.put(phone, from.phone);
		JSONObject grade = grade(gradeOf(from.phone));
		add(from.phone, new BigDecimal(grade == null ? "0" : grade.optString("invitationcoin", "0")));
		return Call.ok("注册成功", "");
	}

	private synchronized Object memberCenter(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject grade = grade(gradeOf(a.phone));
		JSONObject p = a.profile;
		return Call.ok("", new JSONObject().put("vip_name", grade.optString("name")).put("vip_pic", grade.optString("thumb"))
				.put("phone_fee", a.phoneFee.toPlainString()).put("exchange_fee", String.valueOf(a.points))
				.put("recommended_fee", commissionOf(a.phone).toPlainString()).put("headimage", p.optString("head"))
				.put("currentgrade", grade.optString("code")).put("is_gudong", "0").put("gudong_balance", "0.00")
				.put("sex", p.optString("sex")).put("birthday", p.optString("birthday")).put("weixin", "")
				.put("shareurl", link(a)).put("from_user2", p.optString("nick", a.phone))
				.put("gradeList", store.distribution().optJSONArray("grades")));
	}

	/** The recommend page: the share texts and link, the members and their recharges per level. */
	private synchronized Object recommend(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject share = store.distribution().optJSONObject("share");
		JSONObject data = new JSONObject().put("thumb", share.optString("thumb")).put("title", share.optString("title"))
				.put("desc", share.optString("desc")).put("url", link(a)).put("ads", store.distribution().optJSONArray("ads"));
		String referrer = referrers.get(a.phone);
		data.put("info", referrer == null ? "无推荐人" : "推荐人：" + referrer);
		List<String> level = members(a.phone);
		for (int i = 1; i <= 3; i++) {
			BigDecimal recharged = BigDecimal.ZERO.setScale(2);
			for (String m : level) {
				recharged = recharged.add(store.account(m).phoneFee);
			}
			data.put("membercount" + i, String.valueOf(level.size())).put("rechargecount" + i, recharged.toPlainString());
			List<String> next = new ArrayList<String>();
			for (String m : level) {
				next.addAll(members(m));
			}
			level = next;
		}
		return Call.ok("", data);
	}

	/** The members of one member (id: an account number; empty: the own), a page at a time. */
	private synchronized Object accomplishments(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		Account of = c.param("id") == null || c.param("id").isEmpty() ? a : store.accountByNumber(c.param("id"));
		if (of == null) {
			return Call.refuse("会员不存在");
		}
		JSONArray rows = new JSONArray();
		for (String m : store.page(members(of.phone), c.param("page"))) {
			Account member = store.account(m);
			rows.put(new JSONObject().put("id", member.number).put("moblie", member.phone)
					.put("membercount", String.valueOf(members(m).size())).put("rechargecount", member.phoneFee.toPlainString())
					.put("lastrechargetime", "").put("expired_time", member.phoneExpiredTime));
		}
		return Call.ok("", rows.length() == 0 ? "" : rows);
	}

	private synchronized Object gradeInfo(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		return Call.ok("", new JSONObject().put("gradecode", new JSONObject().put("code", gradeOf(a.phone)))
				.put("myOwnUrl", link(a)).put("gradeinfo", store.distribution().optJSONArray("grades")));
	}

	/** The order of a higher grade, to be paid online (nothing pays it here: the grade stays). */
	private synchronized Object updateGrade(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject grade = grade(c.param("grade"));
		if (grade == null) {
			return Call.refuse("等级不存在");
		}
		if (Integer.parseInt(grade.optString("code")) <= Integer.parseInt(gradeOf(a.phone))) {
			return Call.refuse("您已是该等级或更高等级");
		}
		JSONObject pay = store.data.optJSONObject("pay");
		String tradeNo = "G" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId++;
		return Call.ok("", new JSONObject().put("id", tradeNo).put("status", "0").put("price", grade.optString("need_pay_money"))
				.put("paytypeid", c.param("paytypeid")).put("grade_code", grade.optString("code"))
				.put("out_trade_no", tradeNo).put("title", grade.optString("name")).put("desc", grade.optString("desc"))
				.put("ali_partner", pay.optString("ali_partner")).put("ali_seller_id", pay.optString("ali_seller_id"))
				.put("ali_private_key", pay.optString("ali_private_key")).put("ali_notify_url", pay.optString("ali_notify_url"))
				.put("appid", pay.optString("wx_appid")).put("mch_id", pay.optString("wx_mch_id"))
				.put("nonce_str", Store.random(16, "0123456789abcdef")).put("prepay_id", "wx" + tradeNo)
				.put("key", pay.optString("wx_key")));
	}

	private synchronized Object memberStatistics(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		int[] byGrade = new int[4];
		List<String> all = members(a.phone);
		for (String m : all) {
			int g = Integer.parseInt(gradeOf(m));
			byGrade[Math.min(3, Math.max(1, g))]++;
		}
		return Call.ok("", new JSONArray().put(new JSONObject().put("totalcount", String.valueOf(all.size()))
				.put("vipcount1", String.valueOf(byGrade[1])).put("vipcount2", String.valueOf(byGrade[2]))
				.put("vipcount3", String.valueOf(byGrade[3]))));
	}

	/** The member's withdrawal accounts, or a shop's (weid sent). */
	private synchronized Object accountList(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		return Call.ok("", new JSONObject().put("config", new JSONObject().put("phone_fee_scale", store.distribution().optString("phone_fee_scale")))
				.put("account", new JSONArray(accounts(owner(a, c)))));
	}

	/** Lists (no op), adds (post) or changes (update) a withdrawal account; names come Base64-encoded. */
	private synchronized Object account(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		String op = c.param("op");
		if (op == null || op.isEmpty() || "display".equals(op)) {
			return accountList(c);
		}
		String no = c.param("account_no");
		String type = c.param("account_type");
		if (no == null || no.trim().isEmpty() || !("1".equals(type) || "2".equals(type))) {
			return Call.refuse("请填写账号");
		}
		List<JSONObject> list = accounts(owner(a, c));
		JSONObject row;
		if ("update".equals(op)) {
			String id = c.param("id") != null ? c.param("id") : c.param("account_id");
			row = find(list, "id", id);
			if (row == null) {
				return Call.refuse("账户不存在");
			}
		} else {
			row = new JSONObject().put("id", String.valueOf(nextId++));
			list.add(row);
		}
		String name = "1".equals(type) ? decode(c.param("account_name")) : "支付宝";
		row.put("account_no", no.trim()).put("account_type", type).put("account_name", name)
				.put("realname", decode(c.param("realname"))).put("account_type_name", "1".equals(type) ? "银行卡" : "支付宝")
				.put("content", name + " " + no.trim()).put("content_msg", "").put("note", "");
		return Call.ok("保存成功", "");
	}

	/** Withdraws commission to one of the member's accounts, with the SMS code; never more than the commission. */
	private synchronized Object takeCash(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject to = find(accounts(a.phone), "id", c.param("account_id"));
		if (to == null) {
			return Call.refuse("请选择一个帐户");
		}
		BigDecimal money = amount(c.param("phone_num"));
		if (money == null || money.signum() <= 0) {
			return Call.refuse("请输入兑现金额");
		}
		if (money.compareTo(commissionOf(a.phone)) > 0) {
			return Call.refuse("佣金余额不足");
		}
		if (!store.checkCode(a.phone, c.param("valid_code"))) {
			return Call.refuse("验证码错误");
		}
		add(a.phone, money.negate());
		record(a.phone, money, money, to);
		return Call.ok("申请成功", "");
	}

	/** Keeps a withdrawal of an owner (a member's phone or "shop:" + weid), to be paid out by the operators. */
	synchronized JSONObject record(String owner, BigDecimal money, BigDecimal paid, JSONObject to) throws JSONException {
		String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List<JSONObject> list = withdrawals.get(owner);
		if (list == null) {
			withdrawals.put(owner, list = new ArrayList<JSONObject>());
		}
		list.add(0, new JSONObject().put("id", String.valueOf(nextId++)).put("money", money.toPlainString())
				.put("phone_num", money.toPlainString()).put("take_moneyReal", paid.toPlainString())
				.put("real_take_money", paid.toPlainString()).put("createtime", when).put("ordertime", when)
				.put("account_id", to.optString("id")).put("account_desc", to.optString("content"))
				.put("status", "0").put("statusStr", "审核中").put("status_str", "审核中"));
		return list.get(0);
	}

	/** The records of the member's commission withdrawals, a page at a time. */
	private synchronized Object records(Call c) throws JSONException {
		Account a = store.user(c);
		return a == null ? Call.noToken() : records(a.phone, c.param("page"));
	}

	synchronized JSONObject records(String owner, String page) throws JSONException {
		List<JSONObject> list = withdrawals.get(owner);
		List<JSONObject> shown = store.page(list == null ? new ArrayList<JSONObject>() : list, page);
		return Call.ok("", shown.isEmpty() ? "" : new JSONArray(shown));
	}

	/** The shops to promote (page), or (op=post) the member becomes a promoter of a shop: its reward once. */
	private synchronized Object promote(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		Set<String> mine = promoted.get(a.phone);
		if ("post".equals(c.param("op"))) {
			JSONObject p = promotion(c.param("weid"));
			if (p == null) {
				return Call.refuse("该商家没有推广活动");
			}
			if (mine == null) {
				promoted.put(a.phone, mine = new HashSet<String>());
			}
			if (!mine.add(c.param("weid"))) {
				return Call.refuse("您已推广过该商家");
			}
			a.phoneFee = a.phoneFee.add(new BigDecimal(p.optString("give_phone_fee", "0")));
			return Call.ok("", new JSONObject().put("info", "推广成功，获得" + p.optString("give_phone_fee") + "话币"));
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = store.list("promotions");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			JSONObject m = market.merchant(p.optString("weid"));
			rows.add(new JSONObject(p.toString()).put("name", m == null ? "" : m.optString("name"))
					.put("thumb", m == null ? "" : m.optString("thumb"))
					.put("is_promote", mine != null && mine.contains(p.optString("weid")) ? "1" : "0"));
		}
		List<JSONObject> shown = store.page(rows, c.param("page"));
		return Call.ok("", new JSONObject().put("is_promote_user", mine == null || mine.isEmpty() ? "0" : "1")
				.put("list", shown.isEmpty() ? null : new JSONArray(shown)));
	}

	// ---- helpers ----

	/** The withdrawal accounts of an owner (a member's phone or "shop:" + weid); the list is kept. */
	synchronized List<JSONObject> accounts(String owner) {
		List<JSONObject> list = accounts.get(owner);
		if (list == null) {
			accounts.put(owner, list = new ArrayList<JSONObject>());
		}
		return list;
	}

	private static String owner(Account a, Call c) {
		String weid = c.param("weid");
		return weid == null || weid.isEmpty() ? a.phone : "shop:" + weid;
	}

	private JSONObject promotion(String weid) {
		JSONArray all = store.list("promotions");
		for (int i = 0; i < all.length(); i++) {
			if (all.optJSONObject(i).optString("weid").equals(weid)) {
				return all.optJSONObject(i);
			}
		}
		return null;
	}

	private List<String> members(String phone) {
		List<String> out = new ArrayList<String>();
		for (Map.Entry<String, String> e : referrers.entrySet()) {
			if (e.getValue().equals(phone)) {
				out.add(e.getKey());
			}
		}
		return out;
	}

	private String gradeOf(String phone) {
		String g = grades.get(phone);
		return g == null ? store.distribution().optString("default_grade", "1") : g;
	}

	private JSONObject grade(String code) {
		JSONArray all = store.distribution().optJSONArray("grades");
		for (int i = 0; all != null && i < all.length(); i++) {
			if (all.optJSONObject(i).optString("code").equals(code)) {
				return all.optJSONObject(i);
			}
		}
		return null;
	}

	/** The member's commission: what their referrals earned, less what was withdrawn or paid with. */
	synchronized BigDecimal commissionOf(String phone) {
		BigDecimal b = commission.get(phone);
		return b == null ? BigDecimal.ZERO.setScale(2) : b;
	}

	synchronized void add(String phone, BigDecimal money) {
		commission.put(phone, commissionOf(phone).add(money).setScale(2));
	}


	static BigDecimal amount(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String decode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}
}
