package com.lanrerix.stub.server;

import static com.lanrerix.stub.server.Store.find;

import com.lanrerix.stub.server.Store.Account;

import java.math.BigDecimal;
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
 * Part of the server stand-in (see StubServer): recharging (api.md, balance and flow) - prepaid
 * cards for the own or another phone, the recharge list (paylist.do), packages and their online
 * orders (never paid here: the pay stand-ins answer unpaid), a partner's day recharge (koucjf),
 * the card owner check (acctbelong) and the mobile-data acts (act=flow).
 */
class RechargeArea {

	private static final String WEBAPI = "webapi.php?act=";

	private final Store store;
	private final CallArea calls;
	/** Card number -> the phone it was put on. */
	private final Map<String, String> cardOwners = new HashMap<String, String>();
	/** Unpaid online orders by out_trade_no. */
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	/** Mobile data (MB) per phone and used flow cards / pickup codes. */
	private final Map<String, Integer> flow = new HashMap<String, Integer>();
	private final Set<String> usedFlow = new HashSet<String>();

	RechargeArea(StubServer server, Store store, CallArea calls) {
		this.store = store;
		this.calls = calls;
		server.act(WEBAPI + "chongzhi_fenxiao", c -> card(c, store.user(c), true));
		server.act(WEBAPI + "chongzhi_other", c -> card(c, store.account(c.param("phone")), false));
		server.act("webapi.phpnewicallapi/api2/paylist.do", this::paylist);
		server.act(WEBAPI + "discount_pay", this::packages);
		server.act(WEBAPI + "discount_pay_order", this::packageOrder);
		server.act("recharge.example user.php?act=koucjf", this::partnerDays);
		server.act("api.partner-host.example api/acctbelong.php", this::cardBelongs);
		server.act(WEBAPI + "flow", this::flow);
	}

	/**
	 * A prepaid card of the data file's "cards" (ka_number, ka_pass) credits the account once:
	 * its amount to the balance and its days to the package.
	 */
	private Object card(Call c, Account a, boolean byToken) throws JSONException {
		if (a == null) {
			return byToken ? Call.noToken() : Call.refuse("该手机号未注册");
		}
		JSONObject card = find(store.list("cards"), "number", c.param("ka_number"));
		if (card == null || !card.optString("password").equals(c.param("ka_pass"))) {
			return Call.refuse("卡号或密码错误");
		}
		synchronized (store) {
			if (!store.usedCards.add(card.optString("number"))) {
				return Call.refuse("该卡已使用");
			}
			cardOwners.put(card.optString("number"), a.phone);
			a.phoneFee = a.phoneFee.add(new BigDecimal(card.optString("amount", "0")));
			a.phoneExpiredTime = later(a.phoneExpiredTime, card.optInt("days"));
			a.expiredTime = a.phoneExpiredTime;
		}
		calls.recharged(a.phone, "充值卡" + card.optString("number"), card.optString("amount"), "充值卡");
		return Call.ok("充值成功", new JSONObject()
				.put("info", "充值" + card.optString("amount") + "元，有效期至" + a.phoneExpiredTime)
				.put("weid", card.optString("weid")));
	}

	/** The recharge ways of the data file's "paylist" (tip, groups of items), as flat XML; code 0. */
	private Object paylist(Call c) throws JSONException {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		Call.tag(sb, "code", "0");
		JSONObject paylist = object("paylist");
		Call.tag(sb, "tip", paylist.optString("tip"));
		JSONArray groups = paylist.optJSONArray("groups");
		for (int i = 0; groups != null && i < groups.length(); i++) {
			JSONObject g = groups.getJSONObject(i);
			sb.append("<paylist>");
			Call.tag(sb, "title", g.optString("title"));
			Call.tag(sb, "type", g.optString("type", "0"));
			JSONArray items = g.optJSONArray("items");
			for (int j = 0; items != null && j < items.length(); j++) {
				JSONObject it = items.getJSONObject(j);
				sb.append("<item>");
				for (String tag : new String[] { "title", "type", "money", "destmoney", "url" }) {
					Call.tag(sb, tag, it.optString(tag, "type".equals(tag) ? "0" : ""));
				}
				sb.append("</item>");
			}
			sb.append("</paylist>");
		}
		return sb.append("</response>").toString();
	}

	/**
	 * The merchant's open packages (data "packages": time_title, month_title, list), by weid and
	 * displayorder: type 1 by time, 2 by month.
	 */
	private Object packages(Call c) throws JSONException {
		JSONArray time = new JSONArray();
		JSONArray month = new JSONArray();
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONObject packages = object("packages");
		JSONArray all = packages.optJSONArray("list");
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (p.optString("weid").equals(c.param("weid")) && "1".equals(p.optString("status"))) {
				mine.add(p);
			}
		}
		mine.sort((x, y) -> Integer.compare(x.optInt("displayorder"), y.optInt("displayorder")));
		for (JSONObject p : mine) {
			("2".equals(p.optString("type")) ? month : time).put(p);
		}
		JSONObject pay = payKeys();
		return Call.ok("", new JSONObject()
				.put("notify_url", pay.optString("ali_notify_url"))
				.put("partner", pay.optString("ali_partner"))
				.put("seller_id", pay.optString("ali_seller_id"))
				.put("private_key", pay.optString("ali_private_key"))
				.put("from_user", c.param("phone"))
				.put("list", new JSONObject()
						.put("time", new JSONObject().put("title", packages.optString("time_title")).put("subdata", time))
						.put("month", new JSONObject().put("title", packages.optString("month_title")).put("subdata", month))));
	}

	/** An online order for a package (discount_pay_id) in the pay way paytypeid (1 Alipay, 2 WeChat); left unpaid. */
	private Object packageOrder(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject p = find(object("packages").optJSONArray("list"), "id", c.param("discount_pay_id"));
		if (p == null || !"1".equals(p.optString("status"))) {
			return Call.refuse("套餐不存在");
		}
		JSONObject order = order(c.param("paytypeid"), p.optString("title"), p.optString("real_pay"));
		if (order == null) {
			return Call.refuse("不支持的支付方式");
		}
		order.put("from_user", a.phone).put("weid", a.weid).put("discount_pay_id", p.optString("id"))
				.put("act_type", "discount_pay");
		return Call.ok("", order);
	}

	/** A new unpaid order with the pay way's keys (data "pay"), or null for an unknown way. */
	private JSONObject order(String paytypeid, String title, String price) throws JSONException {
		if (!"1".equals(paytypeid) && !"2".equals(paytypeid)) {
			return null;
		}
		JSONObject pay = payKeys();
		String tradeNo = "CZ" + System.currentTimeMillis() + Store.random(4, "0123456789");
		JSONObject order = new JSONObject().put("id", String.valueOf(orders.size() + 1)).put("paytypeid", paytypeid)
				.put("out_trade_no", tradeNo).put("title", title).put("desc", title).put("price", price)
				.put("state", "0");
		for (java.util.Iterator<String> keys = pay.keys(); keys.hasNext();) {
			String key = keys.next();
			if (key.startsWith("1".equals(paytypeid) ? "ali_" : "wx_")) {
				order.put(key, pay.get(key));
			}
		}
		if ("2".equals(paytypeid)) {
			order.put("prepay_id", "wx" + Store.random(20, "0123456789abcdef"))
					.put("nonce_str", Store.random(16, "0123456789abcdef")).put("trade_type", "APP")
					.put("result_code", "SUCCESS").put("return_code", "SUCCESS");
		}
		synchronized (orders) {
			orders.put(tradeNo, order);
		}
		return order;
	}

	private JSONObject payKeys() {
		return object("pay");
	}

	/** An object of the data file (empty when the file has none). */
	private JSONObject object(String name) {
		JSONObject o = store.data.optJSONObject(name);
		return o == null ? new JSONObject() : o;
	}

	/** A partner (data "partners": userkey, password) adds days to a phone's package. */
	private Object partnerDays(Call c) throws JSONException {
		JSONObject partner = find(store.list("partners"), "userkey", c.param("userkey"));
		if (partner == null || !partner.optString("password").equals(c.param("password"))) {
			return Call.refuse("合作方验证失败");
		}
		Account a = store.account(c.param("phone"));
		int days = CallArea.parseInt(c.param("days"), 0);
		if (a == null || days <= 0) {
			return Call.refuse(a == null ? "该手机号未注册" : "天数不正确");
		}
		synchronized (store) {
			a.phoneExpiredTime = later(a.phoneExpiredTime, days);
			a.expiredTime = a.phoneExpiredTime;
		}
		calls.recharged(a.phone, partner.optString("name", "合作方"), "0.00", days + "天");
		return Call.ok("充值成功，有效期至" + a.phoneExpiredTime, "");
	}

	/** Whether the card (cardnum) was put on the phone (phonenum): code 0 yes, 1 unknown card, 2 another phone or unused. */
	private Object cardBelongs(Call c) throws JSONException {
		String card = c.param("cardnum");
		if (find(store.list("cards"), "number", card) == null) {
			return Call.xml(1, "卡号不存在");
		}
		synchronized (store) {
			return c.param("phonenum") != null && c.param("phonenum").equals(cardOwners.get(card))
					? Call.xml(0, "登记成功") : Call.xml(2, "卡未充值到该号码");
		}
	}

	/**
	 * Mobile data (data "flow"): op display - the account's data and the packets of its operator;
	 * search - the packets for another phone; checkout - an unpaid order for packet id; recharge -
	 * a flow card (card_no, card_pass) onto the phone; any other op is a comma separated list of
	 * pickup codes whose data goes to the phone.
	 */
	private Object flow(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject data = object("flow");
		String op = c.param("op") == null ? "" : c.param("op");
		String phone = "display".equals(op) ? a.phone : c.param("phone");
		String operator = operator(data, phone);
		if (operator == null) {
			return Call.refuse("手机号码不正确");
		}
		switch (op) {
		case "display":
			return Call.ok("", packets(data, operator)
					.put("flow_num", flowOf(a.phone) + "M")
					.put("flow_title", data.optString("title"))
					.put("flow_expire_time", LocalDate.now().withDayOfMonth(1).plusMonths(1).minusDays(1).toString()));
		case "search":
			return Call.ok("", packets(data, operator));
		case "checkout":
			JSONObject packet = find(data.optJSONArray("packets"), "id", c.param("id"));
			if (packet == null || !operator.equals(packet.optString("operators"))) {
				return Call.refuse("该号码不能使用此流量包");
			}
			JSONObject order = order(c.param("paytypeid"), packet.optString("packet_flow") + "流量包",
					packet.optString("my_price"));
			if (order == null) {
				return Call.refuse("不支持的支付方式");
			}
			return Call.ok("", order.put("my_price", packet.optString("my_price")).put("type", "flow"));
		case "recharge":
			JSONObject card = find(data.optJSONArray("cards"), "number", c.param("card_no"));
			if (card == null || !card.optString("password").equals(c.param("card_pass"))) {
				return Call.refuse("卡号或密码错误");
			}
			if (!use("card " + card.optString("number"))) {
				return Call.refuse("该卡已使用");
			}
			addFlow(phone, card.optInt("packet_flow"));
			return Call.ok("充值成功，" + phone + "获得" + card.optInt("packet_flow") + "M流量", "");
		default:
			JSONArray got = new JSONArray();
			for (String code : op.split(",")) {
				JSONObject pick = find(data.optJSONArray("codes"), "code", code.trim());
				if (pick == null || !use("code " + code.trim())) {
					return Call.refuse("提货码" + code.trim() + "无效或已使用");
				}
				addFlow(phone, pick.optInt("packet_flow"));
				got.put(new JSONObject().put("id", pick.optString("code")).put("operators", operator)
						.put("my_price", "0").put("packet_flow", pick.optInt("packet_flow") + "M"));
			}
			return Call.ok("提货成功", new JSONObject().put("phone_area", operator).put("flow_list", got));
		}
	}

	/** phone_area and the operator's packets. */
	private static JSONObject packets(JSONObject data, String operator) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray all = data.optJSONArray("packets");
		for (int i = 0; all != null && i < all.length(); i++) {
			if (operator.equals(all.getJSONObject(i).optString("operators"))) {
				list.put(all.getJSONObject(i));
			}
		}
		return new JSONObject().put("phone_area", operator).put("flow_list", list);
	}

	/** The operator whose number prefixes (data flow.operators) the phone starts with. */
	private static String operator(JSONObject data, String phone) throws JSONException {
		JSONArray ops = data.optJSONArray("operators");
		if (phone == null || !phone.matches("1\\d{10}") || ops == null) {
			return null;
		}
		for (int i = 0; i < ops.length(); i++) {
			JSONArray prefixes = ops.getJSONObject(i).getJSONArray("prefixes");
			for (int j = 0; j < prefixes.length(); j++) {
				if (phone.startsWith(prefixes.getString(j))) {
					return ops.getJSONObject(i).getString("name");
				}
			}
		}
		return null;
	}

	private synchronized boolean use(String key) {
		return usedFlow.add(key);
	}

	private synchronized int flowOf(String phone) {
		return flow.getOrDefault(phone, 0);
	}

	private synchronized void addFlow(String phone, int mb) {
		flow.put(phone, flowOf(phone) + mb);
	}

	private static String later(String expiry, int days) {
		LocalDate from = LocalDate.parse(expiry);
		if (from.isBefore(LocalDate.now())) {
			from = LocalDate.now();
		}
		return from.plusDays(days).toString();
	}
}
