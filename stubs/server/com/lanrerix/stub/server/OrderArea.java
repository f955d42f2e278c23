package com.lanrerix.stub.server;

import static com.lanrerix.stub.server.Store.find;
import static com.lanrerix.stub.server.Call.md5;

import com.lanrerix.stub.server.Store.Account;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): each user's cart, delivery addresses and orders (api.md
 * "Shop cart & address", "Orders / checkout / WeChat pay", and the buyer's acts on an order: express
 * tracking, after-sale requests, comments). Goods, options and merchants are looked up in MarketArea
 * (the data file); the checkout's rules (shipping fee, free shipping, delivery ways, points rate) come
 * from the data file's "checkout". Totals and deductions are worked out here: a merchant's phone-fee
 * deduction is taken from the buyer's call balance, points and commission (ReferralArea's, what the
 * buyer's referrals earned) need the SMS code the stand-in logged. Nothing is paid here: an order
 * that still costs money stays unpaid; one that costs nothing (all deducted, or a free exchange) is
 * paid at once. A merchant ships an order with {@link #ship}; confirming receipt earns the goods'
 * rebate points ("credit").
 */
public class OrderArea {

	private static final String WEBAPI = "webapi.php?act=";

	private final Store store;
	private final MarketArea market;
	private final ReferralArea referral;
	/** Per account (phone): cart rows, addresses, and the goods of the last checkout page shown. */
	private final Map<String, List<JSONObject>> carts = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> addresses = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> checkouts = new HashMap<String, List<JSONObject>>();
	/** Every order, oldest first; an order's "from_user" is its buyer's phone. */
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private int nextId = 1;

	OrderArea(StubServer server, Store store, MarketArea market, ReferralArea referral) {
		this.store = store;
		this.market = market;
		this.referral = referral;
		server.act(WEBAPI + "mycard", this::cart);
		server.act(WEBAPI + "address", this::address);
		server.act(WEBAPI + "checkout", this::checkout);
		server.act(WEBAPI + "user&op=orders", this::orderList);
		server.act(WEBAPI + "user&op=orderDetail", this::orderDetail);
		server.act(WEBAPI + "user&op=confirm", this::confirm);
		server.act(WEBAPI + "kuaidi", this::express);
		server.act(WEBAPI + "order_back", this::afterSale);
		server.act(WEBAPI + "order_comment&op=post", this::comment);
		server.act(WEBAPI + "order_comment&op=display", this::comment);
	}

	/** The merchant ships a paid order: it waits for the buyer's receipt from then on. */
	public synchronized boolean ship(String orderid, String expresscom, String expresssn) throws JSONException {
		JSONObject o = find(orders, "id", orderid);
		if (o == null || !"1".equals(o.optString("status"))) {
			return false;
		}
		o.put("status", "2").put("statusDesc", "待收货").put("expresscom", expresscom).put("expresssn", expresssn)
				.put("express", expresscom);
		return true;
	}

	/** The payment of an unpaid order arrived: only a test's own call makes it (the pay stand-ins answer unpaid). */
	public synchronized boolean paid(String orderid) throws JSONException {
		JSONObject o = find(orders, "id", orderid);
		if (o == null || !"0".equals(o.optString("status"))) {
			return false;
		}
		o.put("status", "1").put("statusDesc", "待发货");
		return true;
	}

	/** The orders of one shop, oldest first: the live objects (hold this area's lock while using them). */
	public synchronized List<JSONObject> ofShop(String weid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : orders) {
			if (o.optString("weid").equals(weid)) {
				out.add(o);
			}
		}
		return out;
	}

	// ---- cart ----

	private synchronized Object cart(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		List<JSONObject> cart = list(carts, a.phone);
		String op = c.param("op");
		if ("add".equals(op)) {
			JSONObject g = market.goods(c.param("good_id"));
			if (g == null) {
				return Call.refuse("商品不存在");
			}
			JSONObject option = market.option(g, c.param("optionid"));
			if (option == null && g.optJSONArray("options") != null && g.optJSONArray("options").length() > 0) {
				return Call.refuse("请选择商品规格");
			}
			JSONObject row = null;
			for (JSONObject r : cart) {
				if (r.optString("goodsid").equals(g.optString("id")) && r.optString("optionid").equals(id(option))) {
					row = r;
				}
			}
			int total = row == null ? 1 : row.optInt("total") + 1;
			if (total > stock(g, option)) {
				return Call.refuse("库存不足");
			}
			if (row == null) {
				row = line(g, option, 1).put("id", String.valueOf(nextId++)).put("from_user", a.phone).put("status", "0");
				cart.add(row);
			}
			setTotal(row, total);
			return Call.ok("已加入购物车", "").put("result", row.optString("id")).put("total", String.valueOf(count(cart)));
		} else if ("display".equals(op)) {
			List<JSONObject> shown = new ArrayList<JSONObject>();
			for (JSONObject r : cart) {
				if ((empty(c.param("shop_type")) || c.param("shop_type").equals(r.optString("shop_type")))
						&& (empty(c.param("weid")) || c.param("weid").equals(r.optString("weid")))) {
					shown.add(r);
				}
			}
			BigDecimal money = BigDecimal.ZERO.setScale(2);
			for (JSONObject r : shown) {
				money = money.add(new BigDecimal(r.optString("totalprice")));
			}
			return Call.ok("", new JSONObject().put("total", String.valueOf(count(shown)))
					.put("money", money.toPlainString()).put("wechats", groups(shown, false)));
		} else if ("update".equals(op)) {
			JSONObject row = find(cart, "id", c.param("id"));
			int num = parse(c.param("num"));
			if (row == null) {
				return Call.refuse("购物车中没有该商品");
			}
			if (num < 1) {
				return Call.refuse("数量至少为1");
			}
			JSONObject g = market.goods(row.optString("goodsid"));
			if (num > stock(g, market.option(g, row.optString("optionid")))) {
				return Call.refuse("库存不足");
			}
			setTotal(row, num);
			return Call.ok("修改成功", "").put("result", row.optString("totalprice"));
		} else if ("remove".equals(op)) {
			JSONObject row = find(cart, "id", c.param("cart_id"));
			if (row == null) {
				return Call.refuse("购物车中没有该商品");
			}
			cart.remove(row);
			return Call.ok("删除成功", "").put("result", String.valueOf(count(cart)));
		} else if ("clear".equals(op)) {
			for (JSONObject r : new ArrayList<JSONObject>(cart)) {
				if (empty(c.param("shop_type")) || c.param("shop_type").equals(r.optString("shop_type"))) {
					cart.remove(r);
				}
			}
			return Call.ok("购物车已清空", "").put("result", String.valueOf(count(cart)));
		}
		return Call.refuse("不支持的操作");
	}

	// ---- addresses ----

	private synchronized Object address(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		List<JSONObject> list = list(addresses, a.phone);
		String op = c.param("op");
		if ("display".equals(op)) {
			return Call.ok(list.isEmpty() ? "您还没有收货地址" : "", array(list));
		} else if ("post".equals(op)) {
			String name = decode(c.param("realname"));
			if (empty(name) || empty(c.param("mobile"))) {
				return Call.refuse("请填写收货人和手机号");
			}
			JSONObject row;
			if (empty(c.param("id"))) {
				row = new JSONObject().put("id", String.valueOf(nextId++)).put("weid", a.weid).put("openid", a.phone)
						.put("isdefault", list.isEmpty() ? "1" : "0").put("deleted", "0");
				list.add(row);
			} else if ((row = find(list, "id", c.param("id"))) == null) {
				return Call.refuse("地址不存在");
			}
			row.put("realname", name).put("mobile", c.param("mobile")).put("province", decode(c.param("province")))
					.put("city", decode(c.param("city"))).put("area", decode(c.param("area")))
					.put("address", decode(c.param("address")));
			return Call.ok("保存成功", "").put("info", "保存成功");
		} else if ("remove".equals(op)) {
			JSONObject row = find(list, "id", c.param("id"));
			if (row == null) {
				return Call.refuse("地址不存在");
			}
			list.remove(row);
			if ("1".equals(row.optString("isdefault")) && !list.isEmpty()) {
				list.get(0).put("isdefault", "1");
			}
			return Call.ok("删除成功", "").put("id", row.optString("id")).put("info", "删除成功");
		} else if ("default".equals(op)) {
			JSONObject row = find(list, "id", c.param("id"));
			if (row == null) {
				return Call.refuse("地址不存在");
			}
			for (JSONObject r : list) {
				r.put("isdefault", r == row ? "1" : "0");
			}
			return Call.ok("设置成功", "");
		}
		return Call.refuse("不支持的操作");
	}

	// ---- checkout ----

	private synchronized Object checkout(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		String op = c.param("op");
		if ("display".equals(op) && empty(c.param("id"))) {
			List<JSONObject> lines = new ArrayList<JSONObject>();
			for (String cartid : String.valueOf(c.param("itemid")).split("_")) {
				JSONObject row = find(list(carts, a.phone), "id", cartid);
				if (row != null) {
					lines.add(new JSONObject(row.toString()));
				}
			}
			return settlement(a, lines, false);
		} else if ("display".equals(op) || "change_display".equals(op)) {
			boolean exchange = "change_display".equals(op);
			JSONObject g = market.goods(c.param("id"));
			String optionid = c.param(exchange ? "optionid" : "itemid");
			JSONObject option = market.option(g, optionid);
			if (g == null) {
				return Call.refuse("商品不存在");
			}
			if (option == null && !empty(optionid) && !"null".equals(optionid)) {
				return Call.refuse("请选择商品规格");
			}
			if (stock(g, option) < 1) {
				return Call.refuse("库存不足");
			}
			List<JSONObject> lines = new ArrayList<JSONObject>();
			lines.add(line(g, option, 1));
			return settlement(a, lines, exchange);
		} else if ("add".equals(op)) {
			return submit(a, c);
		} else if ("exchange".equals(op)) {
			return exchange(a, c);
		} else if ("weixin_pay".equals(op)) {
			JSONObject o = find(orders, "id", c.param("out_trade_no"));
			if (o == null || !a.phone.equals(o.optString("from_user"))) {
				return Call.refuse("订单不存在");
			}
			if (!"0".equals(o.optString("status"))) {
				return Call.refuse("该订单无需支付");
			}
			JSONObject pay = store.data.optJSONObject("pay");
			String nonce = Store.random(16, "0123456789abcdef");
			String prepay = "wx" + Store.random(24, "0123456789abcdef");
			return Call.ok("", new JSONObject().put("ids", o.optString("id")).put("ordersn", o.optString("ordersn"))
					.put("total", o.optString("price")).put("title", o.optString("wechatsName"))
					.put("body", o.optString("wechatsName")).put("appid", pay.optString("wx_appid"))
					.put("mch_id", pay.optString("wx_mch_id")).put("nonce_str", nonce).put("prepay_id", prepay)
					.put("trade_type", "APP").put("result_code", "SUCCESS").put("return_code", "SUCCESS")
					.put("return_msg", "OK").put("key", pay.optString("wx_key"))
					.put("appsecret", pay.optString("wx_appsecret")).put("confirmpay_url", pay.optString("wx_confirmpay_url"))
					.put("sign", md5(pay.optString("wx_appid") + prepay + nonce + pay.optString("wx_key"))));
		}
		return Call.refuse("不支持的操作");
	}

	/** The checkout page for these goods: the default address, the goods by merchant, fees and deductions. */
	private JSONObject settlement(Account a, List<JSONObject> lines, boolean exchange) throws JSONException {
		if (lines.isEmpty()) {
			return Call.refuse("请选择要结算的商品");
		}
		checkouts.put(a.phone, lines);
		JSONObject rules = rules();
		JSONArray groups = groups(lines, true);
		BigDecimal products = BigDecimal.ZERO.setScale(2);
		BigDecimal dispatch = BigDecimal.ZERO.setScale(2);
		for (int i = 0; i < groups.length(); i++) {
			products = products.add(new BigDecimal(groups.getJSONObject(i).getString("money")));
			dispatch = dispatch.add(new BigDecimal(groups.getJSONObject(i).getString("dispatchprice")));
			BigDecimal dikou = dikou(a, groups.getJSONObject(i));
			groups.getJSONObject(i).put("dikou_money", dikou.toPlainString()).put("is_valid", dikou.signum() > 0 ? "1" : "0")
					.put("dikou_money_msg", dikou.signum() > 0 ? "话费可抵扣" + dikou.toPlainString() + "元" : "不可使用话费抵扣");
		}
		JSONObject address = defaultAddress(a);
		BigDecimal commission = referral.commissionOf(a.phone);
		JSONObject data = new JSONObject()
				.put("address", address != null ? address : noAddress())
				.put("cart", new JSONObject().put("total", String.valueOf(count(lines))).put("money", products.toPlainString())
						.put("wechats", groups))
				.put("fans", new JSONObject().put("is_use_commission", commission.signum() > 0 ? "1" : "0")
						.put("note", commission.signum() > 0 ? "可用佣金" + commission.toPlainString() + "元" : "暂无可用佣金"))
				.put("orderOverview", new JSONObject().put("points", String.valueOf(a.points))
						.put("orderTotal", products.add(dispatch).toPlainString())
						.put("orderProductTotal", products.toPlainString())
						.put("dispatchpriceTotal", dispatch.toPlainString())
						.put("totalNumber", String.valueOf(count(lines)))
						.put("points_money_percent_pay", rules.optString("points_money_percent_pay", "0.01")))
				.put("sendtype", rules.optJSONArray("sendtypes"));
		if (exchange) {
			JSONObject l = lines.get(0);
			JSONObject g = market.goods(l.getString("goodsid"));
			JSONObject m = market.merchant(g.optString("weid"));
			JSONObject row = new JSONObject();
			for (String k : new String[] { "id", "weid", "credit", "title", "thumb", "description", "marketprice",
					"productprice", "viewcount", "recount", "shop_type" }) {
				row.put(k, g.optString(k));
			}
			data.put("changeGoods", new JSONArray().put(row.put("type", "1").put("sendtype", "2")
					.put("belong_to_weid", m == null ? "" : m.optString("belong_to_weid"))
					.put("optionname", l.optString("optionname")).put("optionid", l.optString("optionid"))));
		}
		return Call.ok("", data);
	}

	/** Places the orders of the last checkout page, one per merchant; what still costs money stays unpaid. */
	private JSONObject submit(Account a, Call c) throws JSONException {
		List<JSONObject> lines = checkouts.get(a.phone);
		if (lines == null) {
			return Call.refuse("请重新结算");
		}
		boolean express = !"2".equals(c.param("dispatchid"));
		JSONObject address = find(list(addresses, a.phone), "id", c.param("addressid"));
		if (address == null) {
			return Call.refuse("请添加收货地址");
		}
		String paytype = c.param("paytypeid");
		if (!"1".equals(paytype) && !"2".equals(paytype)) {
			return Call.refuse("请选择支付方式");
		}
		if (!empty(c.param("goods_num")) && lines.size() == 1) {
			int num = parse(c.param("goods_num"));
			JSONObject g = market.goods(lines.get(0).optString("goodsid"));
			if (num < 1 || num > stock(g, market.option(g, lines.get(0).optString("optionid")))) {
				return Call.refuse("库存不足");
			}
			setTotal(lines.get(0), num);
		}
		int points = parse(c.param("points"));
		BigDecimal commission = money(c.param("commission"));
		if (points < 0 || points > a.points) {
			return Call.refuse("积分余额不足");
		}
		if (commission.signum() < 0 || commission.compareTo(referral.commissionOf(a.phone)) > 0) {
			return Call.refuse("佣金余额不足");
		}
		if ((points > 0 || commission.signum() > 0) && !store.checkCode(a.phone, c.param("code"))) {
			return Call.refuse("验证码错误");
		}
		BigDecimal rate = money(rules().optString("points_money_percent_pay", "0.01"));
		BigDecimal pointsLeft = rate.multiply(new BigDecimal(points));
		BigDecimal commissionLeft = commission;
		List<String> dikouWeids = java.util.Arrays.asList(String.valueOf(c.param("weids")).split("_"));
		JSONArray groups = groups(lines, express);
		String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List<JSONObject> placed = new ArrayList<JSONObject>();
		BigDecimal total = BigDecimal.ZERO.setScale(2);
		BigDecimal phoneFeeUsed = BigDecimal.ZERO.setScale(2);
		for (int i = 0; i < groups.length(); i++) {
			JSONObject g = groups.getJSONObject(i);
			BigDecimal products = new BigDecimal(g.getString("money"));
			BigDecimal due = products.add(new BigDecimal(g.getString("dispatchprice")));
			BigDecimal dikou = dikouWeids.contains(g.getString("weid")) ? dikou(a, g).min(due) : BigDecimal.ZERO.setScale(2);
			a.phoneFee = a.phoneFee.subtract(dikou);
			phoneFeeUsed = phoneFeeUsed.add(dikou);
			due = due.subtract(dikou);
			BigDecimal byPoints = pointsLeft.min(due).setScale(2, RoundingMode.DOWN);
			pointsLeft = pointsLeft.subtract(byPoints);
			due = due.subtract(byPoints);
			BigDecimal byCommission = commissionLeft.min(due);
			commissionLeft = commissionLeft.subtract(byCommission);
			due = due.subtract(byCommission);
			String id = String.valueOf(nextId++);
			JSONObject m = market.merchant(g.getString("weid"));
			JSONObject o = new JSONObject().put("id", id).put("weid", g.getString("weid")).put("from_user", a.phone)
					.put("ordersn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id)
					.put("price", due.toPlainString()).put("totalFee", due.toPlainString()).put("total", due.toPlainString())
					.put("status", due.signum() > 0 ? "0" : "1").put("statusDesc", due.signum() > 0 ? "待付款" : "待发货")
					.put("sendtype", express ? "1" : "2").put("dispatch", express ? "1" : "2")
					.put("paytype", due.signum() > 0 ? paytype : "0").put("transid", "").put("goodstype", "1")
					.put("remark", decode(c.param("remark"))).put("addressid", address.getString("id"))
					.put("address", new JSONObject(address.toString()))
					.put("expresscom", "").put("expresssn", "").put("express", "")
					.put("goodsprice", products.toPlainString()).put("dispatchprice", g.getString("dispatchprice"))
					.put("createtime", when).put("shop_type", "0").put("wechatsName", g.getString("title"))
					.put("belong_to_weid", m == null ? "" : m.optString("belong_to_weid")).put("exchange_code", "")
					.put("is_exchange", "0").put("sent_number", "0").put("delay", "0")
					.put("username", address.optString("realname")).put("mobile", address.optString("mobile"))
					.put("top_id", "").put("confirmtime", "").put("phone_fee_price", dikou.toPlainString())
					.put("max_phone_fee", g.optString("max_phone_fee", "0.00"))
					.put("proportion_money", g.optString("proportion_money", "0"))
					.put("points_price", byPoints.toPlainString()).put("commission_price", byCommission.toPlainString())
					.put("is_order_back", "0").put("goodsList", orderGoods(id, g.getJSONArray("goods"), when));
			orders.add(o);
			placed.add(o);
			total = total.add(due);
		}
		// the points the orders did not need stay the buyer's
		a.points -= points - (pointsLeft.signum() > 0 ? pointsLeft.divide(rate, 0, RoundingMode.DOWN).intValue() : 0);
		referral.add(a.phone, commissionLeft.subtract(commission));
		List<JSONObject> cart = list(carts, a.phone);
		for (JSONObject l : lines) {
			JSONObject row = find(cart, "id", l.optString("id"));
			if (row != null) {
				cart.remove(row);
			}
		}
		checkouts.remove(a.phone);
		StringBuilder ids = new StringBuilder();
		for (JSONObject o : placed) {
			ids.append(ids.length() == 0 ? "" : "_").append(o.getString("id"));
		}
		JSONObject first = placed.get(0);
		JSONObject data = new JSONObject().put("ids", ids.toString()).put("ordersn", first.getString("ordersn"))
				.put("from_user", a.phone).put("weid", first.getString("weid")).put("title", first.getString("wechatsName"))
				.put("body", first.getString("wechatsName")).put("price", total.toPlainString())
				.put("phone_fee_price", phoneFeeUsed.toPlainString()).put("createtime", when)
				.put("dispatchprice", first.getString("dispatchprice")).put("points_price", first.getString("points_price"))
				.put("commission_price", commission.subtract(commissionLeft).toPlainString());
		if (total.signum() == 0) {
			return Call.ok("购买成功", data.put("paytype", "0").put("total", "0"));
		}
		// the pay plug-in's order (liandongData): the platform's merchant, the amount in fen, a trade number, signed
		JSONObject rules = rules();
		String tradeNo = "T" + first.getString("ordersn");
		String amount = total.movePointRight(2).toBigInteger().toString();
		String merDate = when.substring(0, 10).replace("-", "");
		JSONObject pay = store.data.optJSONObject("pay");
		JSONObject umf = new JSONObject().put("mer_id", rules.optString("mer_id")).put("mer_date", merDate)
				.put("order_id", first.getString("ordersn")).put("trade_no", tradeNo).put("trade_state", "WAIT_BUYER_PAY")
				.put("ret_code", "0000").put("ret_msg", "下单成功").put("sign_type", "RSA").put("version", "4.0")
				.put("token", Store.random(16, "0123456789abcdef"))
				.put("sign", md5(rules.optString("mer_id") + first.getString("ordersn") + amount + merDate));
		return Call.ok("下单成功", data.put("paytype", paytype).put("total", amount).put("trade_no", tradeNo)
				.put("liandongData", umf).put("merCustId", a.number)
				.put("app_sdk_sign", md5(rules.optString("mer_id") + tradeNo + amount))
				.put("partner", pay.optString("ali_partner")).put("seller_id", pay.optString("ali_seller_id"))
				.put("private_key", pay.optString("ali_private_key")).put("notify_url", pay.optString("ali_notify_url")));
	}

	/** A free exchange of the goods of the last checkout page: no payment, a code to collect it with. */
	private JSONObject exchange(Account a, Call c) throws JSONException {
		JSONObject g = market.goods(c.param("id"));
		if (g == null) {
			return Call.refuse("商品不存在");
		}
		JSONObject option = market.option(g, c.param("optionid"));
		if (!"1".equals(g.optString("freedui"))) {
			return Call.refuse("该商品不支持免费兑换");
		}
		if (stock(g, option) < 1) {
			return Call.refuse("库存不足");
		}
		JSONObject address = find(list(addresses, a.phone), "id", c.param("addressid"));
		if (address == null) {
			return Call.refuse("请添加收货地址");
		}
		JSONObject line = line(g, option, 1);
		String id = String.valueOf(nextId++);
		String code = Store.random(8, "0123456789");
		String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JSONObject m = market.merchant(g.optString("weid"));
		JSONObject o = new JSONObject().put("id", id).put("weid", g.optString("weid")).put("from_user", a.phone)
				.put("ordersn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id)
				.put("price", "0.00").put("totalFee", "0.00").put("total", "0.00").put("status", "1").put("statusDesc", "待自提")
				.put("sendtype", "2").put("dispatch", "2").put("paytype", "0").put("transid", "").put("goodstype", "1")
				.put("remark", "").put("addressid", address.getString("id")).put("address", new JSONObject(address.toString()))
				.put("expresscom", "").put("expresssn", "").put("express", "").put("goodsprice", "0.00")
				.put("dispatchprice", "0.00").put("createtime", when).put("shop_type", "1")
				.put("wechatsName", m == null ? "" : m.optString("name"))
				.put("belong_to_weid", m == null ? "" : m.optString("belong_to_weid")).put("exchange_code", code)
				.put("is_exchange", "1").put("sent_number", "0").put("delay", "0")
				.put("username", address.optString("realname")).put("mobile", address.optString("mobile")).put("top_id", "")
				.put("confirmtime", "").put("phone_fee_price", "0.00").put("max_phone_fee", "0.00").put("proportion_money", "0")
				.put("points_price", "0.00").put("commission_price", "0.00").put("is_order_back", "0")
				.put("goodsList", orderGoods(id, new JSONArray().put(line), when));
		orders.add(o);
		checkouts.remove(a.phone);
		return Call.ok("兑换成功", new JSONObject().put("info", "兑换成功，凭兑换码" + code + "到店领取")
				.put("orderid", id).put("exchange_code", code));
	}

	// ---- orders ----

	private synchronized Object orderList(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		String status = c.param("status");
		String wanted = "picking".equals(status) ? "1" : "receiving".equals(status) ? "2" : "over".equals(status) ? "3" : status;
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject o = orders.get(i);
			if (a.phone.equals(o.optString("from_user")) && (empty(wanted) || wanted.equals(o.optString("status")))
					&& (empty(c.param("shop_type")) || c.param("shop_type").equals(o.optString("shop_type")))) {
				mine.add(o);
			}
		}
		return Call.ok("", new JSONArray(store.page(mine, c.param("page"))));
	}

	private synchronized Object orderDetail(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject o = find(orders, "id", c.param("id"));
		if (o == null || !a.phone.equals(o.optString("from_user"))) {
			return Call.refuse("订单不存在");
		}
		return Call.ok("", o);
	}

	/** The buyer has the goods: the order is done and its goods' rebate points are the buyer's. */
	private synchronized Object confirm(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject o = find(orders, "id", c.param("orderid"));
		if (o == null || !a.phone.equals(o.optString("from_user"))) {
			return Call.refuse("订单不存在");
		}
		if (!"2".equals(o.optString("status"))) {
			return Call.refuse("订单尚未发货");
		}
		JSONArray goods = o.getJSONArray("goodsList");
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = market.goods(goods.getJSONObject(i).optString("goodsid"));
			a.points += g == null ? 0 : g.optInt("credit") * goods.getJSONObject(i).optInt("total");
		}
		o.put("status", "3").put("statusDesc", "已完成")
				.put("confirmtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return Call.ok("确认收货成功", "");
	}

	/** The tracking of a shipped order: the courier's events for its number, from the data file. */
	private synchronized Object express(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject o = find(orders, "id", c.param("orderid"));
		if (o == null || !a.phone.equals(o.optString("from_user"))) {
			return Call.refuse("订单不存在");
		}
		if (empty(o.optString("expresssn"))) {
			return Call.refuse("暂无物流信息");
		}
		JSONObject track = find(store.list("express_tracks"), "nu", o.optString("expresssn"));
		JSONArray goods = o.getJSONArray("goodsList");
		return Call.ok("", new JSONObject().put("nu", o.optString("expresssn")).put("com", o.optString("expresscom"))
				.put("thumb", goods.getJSONObject(0).optString("thumb")).put("goodscount", String.valueOf(count(goods)))
				.put("data", track == null ? new JSONArray() : track.optJSONArray("data")));
	}

	/** A request for a refund or an exchange of one goods of a paid order; the merchant handles it later. */
	private synchronized Object afterSale(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		for (JSONObject o : orders) {
			JSONObject row = find(o.getJSONArray("goodsList"), "id", c.param("items"));
			if (row == null || !a.phone.equals(o.optString("from_user"))) {
				continue;
			}
			if (!row.optString("is_order_back").equals(c.param("case_type")) || empty(c.param("case_type"))) {
				return Call.refuse("该商品不可申请售后");
			}
			if (empty(c.param("service_type")) || empty(c.param("note"))) {
				return Call.refuse("请选择服务类型并填写原因");
			}
			row.put("is_order_back", "0").put("backStatusStr", c.param("service_type") + "处理中")
					.put("back_note", c.param("note"));
			o.put("is_order_back", "1");
			return Call.ok("", new JSONObject().put("info", "申请已提交，请等待商家处理"));
		}
		return Call.refuse("订单商品不存在");
	}

	/** A comment on one goods of a finished order (post), or the one written before (display). */
	private synchronized Object comment(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject o = find(orders, "id", c.param("orderid"));
		JSONObject row = o == null ? null : find(o.getJSONArray("goodsList"), "goodsid", c.param("goodsid"));
		if (row == null || !a.phone.equals(o.optString("from_user"))) {
			return Call.refuse("订单商品不存在");
		}
		if ("display".equals(c.param("op"))) {
			if (!"1".equals(row.optString("iscomment"))) {
				return Call.refuse("尚未评价");
			}
			return Call.ok("", new JSONObject().put("content", row.optString("content"))
					.put("comment_rank", row.optString("comment_rank")).put("picture", new JSONArray()));
		}
		if (!"3".equals(o.optString("status"))) {
			return Call.refuse("确认收货后才能评价");
		}
		if ("1".equals(row.optString("iscomment"))) {
			return Call.refuse("已经评价过了");
		}
		int rank = parse(c.param("comment_rank"));
		if (empty(c.param("comment")) || rank < 1 || rank > 5) {
			return Call.refuse("请填写评价并打分");
		}
		String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		row.put("iscomment", "1").put("comment", "已评价").put("content", c.param("comment"))
				.put("comment_rank", String.valueOf(rank));
		market.addComment(row.optString("goodsid"), new JSONObject()
				.put("mobile", a.phone.substring(0, 3) + "****" + a.phone.substring(7)).put("headimage", "")
				.put("add_time", when).put("content", c.param("comment")).put("comment_rank", String.valueOf(rank))
				.put("optionname", row.optString("optionname")).put("reply_content", "").put("reply_time", "")
				.put("picture", new JSONArray()));
		return Call.ok("评价成功", new JSONObject().put("content", c.param("comment"))
				.put("comment_rank", String.valueOf(rank)).put("picture", new JSONArray()));
	}

	// ---- helpers ----

	/** A goods line: the goods (or its option's) price for that many. */
	private JSONObject line(JSONObject g, JSONObject option, int total) throws JSONException {
		JSONObject row = new JSONObject().put("weid", g.optString("weid")).put("goodsid", g.optString("id"))
				.put("goodstype", "1").put("optionid", id(option))
				.put("optionname", option == null ? "" : option.optString("title"))
				.put("marketprice", (option == null ? g : option).optString("marketprice"))
				.put("shop_type", g.optString("shop_type")).put("title", g.optString("title"))
				.put("thumb", g.optString("thumb")).put("unit", g.optString("unit", ""));
		return setTotal(row, total);
	}

	private static JSONObject setTotal(JSONObject row, int total) throws JSONException {
		return row.put("total", String.valueOf(total))
				.put("totalprice", money(row.optString("marketprice")).multiply(new BigDecimal(total)).toPlainString());
	}

	/** Lines grouped by merchant, each group with its money and count (and its shipping fee at checkout). */
	private JSONArray groups(List<JSONObject> lines, boolean express) throws JSONException {
		Map<String, JSONObject> byWeid = new LinkedHashMap<String, JSONObject>();
		for (JSONObject l : lines) {
			JSONObject group = byWeid.get(l.optString("weid"));
			if (group == null) {
				JSONObject m = market.merchant(l.optString("weid"));
				group = new JSONObject().put("weid", l.optString("weid")).put("title", m == null ? "" : m.optString("name"))
						.put("money", "0.00").put("total", "0").put("unit", "").put("goods", new JSONArray())
						.put("max_phone_fee", m == null ? "0.00" : m.optString("max_phone_fee"))
						.put("proportion_money", m == null ? "0" : m.optString("proportion_money"));
				byWeid.put(l.optString("weid"), group);
			}
			group.getJSONArray("goods").put(l);
			group.put("money", money(group.getString("money")).add(money(l.optString("totalprice"))).toPlainString());
			group.put("total", String.valueOf(parse(group.getString("total")) + parse(l.optString("total"))));
		}
		JSONObject rules = rules();
		JSONArray out = new JSONArray();
		for (JSONObject group : byWeid.values()) {
			BigDecimal fee = express && money(group.getString("money")).compareTo(money(rules.optString("free_shipping_over"))) < 0
					? money(rules.optString("express_fee")) : BigDecimal.ZERO.setScale(2);
			out.put(group.put("dispatchprice", fee.toPlainString()));
		}
		return out;
	}

	/**
	 * What the buyer's call balance may pay of a merchant's goods: the goods' deduction ("dikouMoney") for
	 * each piece, at a merchant that allows it, no more than the balance.
	 */
	private BigDecimal dikou(Account a, JSONObject group) throws JSONException {
		JSONObject m = market.merchant(group.getString("weid"));
		if (m == null || !"1".equals(m.optString("is_dikou"))) {
			return BigDecimal.ZERO.setScale(2);
		}
		BigDecimal sum = BigDecimal.ZERO.setScale(2);
		JSONArray goods = group.getJSONArray("goods");
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = market.goods(goods.getJSONObject(i).optString("goodsid"));
			sum = sum.add(money(g == null ? "0" : g.optString("dikouMoney")).multiply(new BigDecimal(goods.getJSONObject(i).optInt("total"))));
		}
		return sum.min(a.phoneFee.max(BigDecimal.ZERO)).setScale(2, RoundingMode.DOWN);
	}

	/** The order's goods rows, numbered, as the order keeps them. */
	private JSONArray orderGoods(String orderid, JSONArray lines, String when) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < lines.length(); i++) {
			JSONObject l = lines.getJSONObject(i);
			out.put(new JSONObject().put("id", String.valueOf(nextId++)).put("weid", l.optString("weid"))
					.put("orderid", orderid).put("goodsid", l.optString("goodsid")).put("price", l.optString("marketprice"))
					.put("total", l.optString("total")).put("optionid", l.optString("optionid"))
					.put("optionname", l.optString("optionname")).put("createtime", when).put("title", l.optString("title"))
					.put("thumb", l.optString("thumb")).put("shop_type", l.optString("shop_type")).put("iscomment", "0")
					.put("comment", "评价").put("backStatusStr", "申请售后").put("is_order_back", "1"));
		}
		return out;
	}

	private JSONObject defaultAddress(Account a) {
		List<JSONObject> list = list(addresses, a.phone);
		JSONObject found = find(list, "isdefault", "1");
		return found != null ? found : list.isEmpty() ? null : list.get(0);
	}

	/** No address yet: each field an empty list, which the checkout page reads as "[]" and asks for one. */
	private static JSONObject noAddress() throws JSONException {
		JSONObject none = new JSONObject();
		for (String k : new String[] { "id", "realname", "mobile", "province", "city", "area", "address" }) {
			none.put(k, new JSONArray());
		}
		return none;
	}

	private JSONObject rules() {
		JSONObject r = store.data.optJSONObject("checkout");
		return r == null ? new JSONObject() : r;
	}

	private static int stock(JSONObject g, JSONObject option) {
		return option != null ? option.optInt("stock") : g == null ? 0 : g.optInt("total");
	}

	private static int count(List<JSONObject> lines) {
		int n = 0;
		for (JSONObject l : lines) {
			n += l.optInt("total");
		}
		return n;
	}

	private static int count(JSONArray lines) {
		int n = 0;
		for (int i = 0; i < lines.length(); i++) {
			n += lines.optJSONObject(i).optInt("total");
		}
		return n;
	}

	private static String id(JSONObject o) {
		return o == null ? "" : o.optString("id");
	}

	private static List<JSONObject> list(Map<String, List<JSONObject>> map, String key) {
		List<JSONObject> l = map.get(key);
		if (l == null) {
			map.put(key, l = new ArrayList<JSONObject>());
		}
		return l;
	}

	private static JSONArray array(List<JSONObject> list) {
		JSONArray a = new JSONArray();
		for (JSONObject o : list) {
			a.put(o);
		}
		return a;
	}

	/** A text the app sent Base64-encoded (names, addresses, remarks). */
	private static String decode(String s) {
		if (empty(s)) {
			return "";
		}
		try {
			return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			return BigDecimal.ZERO.setScale(2);
		}
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}
}
