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
 * Part of the server stand-in (see StubServer): the merchant side (api.md business.php, the merchant's
 * acts on webapi.php and the back-office datarequest acts on 203.0.113.1) and applying to open a shop
 * (registershop). A member is the merchant of the shop the data file's "shops" names with their mobile;
 * business.php takes their login token (the member_token of the member's detail). A shop's orders are
 * the buyers' orders of OrderArea: the merchant ships, finishes, cancels or closes them; a finished
 * order's price and an approved pay-at-shop order's payment go to the shop's balance, from which the
 * merchant withdraws (SMS code, fee, never more than the balance). Shop recharges, pay-at-shop orders,
 * package fees and grade fees are made as orders for the pay plug-in or Alipay and stay unpaid here.
 * Edited goods and shop parameters are kept over the data file's while the stand-in runs.
 */
class ShopArea {

	private static final String WEBAPI = "webapi.php?act=";
	private static final String BUSINESS = "business.php?act=";
	private static final String BACK_OFFICE = "203.0.113.1 ";

	private final Store store;
	private final MarketArea market;
	private final OrderArea orders;
	private final ReferralArea referral;
	/** Per shop weid: balance (money_balance), coins (money), parameters, pay-at-shop orders. */
	private final Map<String, BigDecimal> balances = new HashMap<String, BigDecimal>();
	private final Map<String, BigDecimal> coins = new HashMap<String, BigDecimal>();
	private final Map<String, JSONObject> params = new HashMap<String, JSONObject>();
	private final List<JSONObject> shopPays = new ArrayList<JSONObject>();
	/** Goods the merchants added or changed, by id (over the data file's). */
	private final Map<String, JSONObject> editedGoods = new LinkedHashMap<String, JSONObject>();
	/** Shop applications by the applicant's phone. */
	private final Map<String, JSONObject> applications = new HashMap<String, JSONObject>();
	private final List<JSONObject> pushed = new ArrayList<JSONObject>();
	private int nextId = 1;

	ShopArea(StubServer server, Store store, MarketArea market, OrderArea orders, ReferralArea referral) {
		this.store = store;
		this.market = market;
		this.orders = orders;
		this.referral = referral;
		server.act(WEBAPI + "get_business_category", this::categories);
		server.act(WEBAPI + "package", this::packages);
		server.act(WEBAPI + "apply_wechat", this::apply);
		server.act(BUSINESS + "order", this::orderList);
		server.act(BUSINESS + "orderdetail", this::orderDetail);
		server.act(BACK_OFFICE + BUSINESS + "wallet", this::wallet);
		server.act(BUSINESS + "wechats_account", this::walletConfig);
		server.act(BUSINESS + "takecash", this::walletTakeCash);
		server.act(WEBAPI + "takecash", this::walletTakeCash);
		server.act(WEBAPI + "wechats_takecash", this::coinConfig);
		server.act(WEBAPI + "wechats_takecash&op=log", c -> records(c, "coins:"));
		server.act(WEBAPI + "discountpay_order", this::shopPayOrders);
		server.act(WEBAPI + "wechats_params", this::shopParams);
		server.act(WEBAPI + "wechats_discountpay", this::payAtShop);
		server.act(WEBAPI + "wechats_recharge", this::recharge);
		server.act(BACK_OFFICE + WEBAPI + "goods", this::goods);
		server.act(BACK_OFFICE + WEBAPI + "storehome", this::storeHome);
		server.act(BACK_OFFICE + WEBAPI + "my_shop", this::myShop);
		server.act(BACK_OFFICE + WEBAPI + "wechats_config", this::shopConfig);
		server.act(WEBAPI + "member", this::mine);
		server.act(WEBAPI + "order", this::orderOverview);
		server.act(WEBAPI + "impushmsg", this::push);
	}

	/** The data file's shop of which the account is the merchant (by mobile), or null. */
	JSONObject shopOf(Account a) {
		JSONArray shops = store.list("shops");
		for (int i = 0; a != null && i < shops.length(); i++) {
			if (shops.optJSONObject(i).optString("mobile").equals(a.phone)) {
				return shops.optJSONObject(i);
			}
		}
		return null;
	}

	private String weidOf(Call c) {
		JSONObject shop = shopOf(store.user(c));
		return shop == null ? null : shop.optString("weid");
	}

	private static JSONObject notMerchant(Call c) throws JSONException {
		return c.param("token") == null ? Call.noToken() : Call.refuse("您还不是商家");
	}

	// ---- applying to open a shop ----

	private Object categories(Call c) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray all = store.list("business_categories");
		for (int i = 0; i < all.length(); i++) {
			JSONObject bc = all.getJSONObject(i);
			if ("1".equals(bc.optString("enabled", "1"))) {
				out.put(new JSONObject().put("id", bc.optString("id")).put("name", bc.optString("name"))
						.put("parent_id", bc.optString("parentid")));
			}
		}
		return Call.ok("", out);
	}

	private Object packages(Call c) throws JSONException {
		if (store.user(c) == null) {
			return Call.noToken();
		}
		return Call.ok("", store.list("shop_packages"));
	}

	/** op=apply keeps the shop's data, op=pay makes the package order (unpaid), op=display tells the review state. */
	private synchronized Object apply(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject app = applications.get(a.phone);
		String op = c.param("op");
		if ("apply".equals(op)) {
			String name = decode(c.param("name"));
			if (name.isEmpty() || decode(c.param("address")).isEmpty() || decode(c.param("addressdetail")).isEmpty()) {
				return Call.refuse("请填写完整的店铺信息");
			}
			if (!isCategory(c.param("bc_id"))) {
				return Call.refuse("请选择行业分类");
			}
			if (c.param("password") == null || c.param("password").length() < 6) {
				return Call.refuse("密码至少6位");
			}
			if (app == null) {
				applications.put(a.phone, app = new JSONObject().put("paid", false));
			}
			app.put("name", name).put("bc_id", c.param("bc_id")).put("city", decode(c.param("address")))
					.put("address", decode(c.param("addressdetail"))).put("mobile", c.param("mobile"));
			return Call.ok("提交成功", new JSONObject().put("open_store_protocol", store.data.optString("open_store_protocol")));
		}
		if ("pay".equals(op)) {
			JSONObject pkg = find(store.list("shop_packages"), "id", c.param("packageid"));
			if (pkg == null) {
				return Call.refuse("请选择套餐");
			}
			JSONObject pay = store.data.optJSONObject("pay");
			String tradeNo = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId++;
			return Call.ok("", new JSONObject().put("title", "开店套餐").put("desc", pkg.optString("desc"))
					.put("price", pkg.optString("total_fee")).put("out_trade_no", tradeNo)
					.put("ali_partner", pay.optString("ali_partner")).put("ali_seller_id", pay.optString("ali_seller_id"))
					.put("ali_private_key", pay.optString("ali_private_key")).put("ali_notify_url", pay.optString("ali_notify_url"))
					.put("appid", pay.optString("wx_appid")).put("mch_id", pay.optString("wx_mch_id"))
					.put("nonce_str", Store.random(16, "0123456789abcdef")).put("prepay_id", "wx" + tradeNo)
					.put("key", pay.optString("wx_key")));
		}
		String state = shopOf(a) != null ? "审核通过" : app == null ? "未提交资料" : "资料已提交，等待审核";
		return Call.ok("", new JSONObject().put("apply_status", state)
				.put("paymodel", app != null && app.optBoolean("paid") ? "已支付" : "未支付"));
	}

	private boolean isCategory(String id) {
		return find(store.list("business_categories"), "id", id) != null;
	}

	// ---- orders (business.php) ----

	private Object orderList(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		String status = c.param("status");
		List<JSONObject> shown = new ArrayList<JSONObject>();
		synchronized (orders) {
			List<JSONObject> all = orders.ofShop(weid);
			for (int i = all.size() - 1; i >= 0; i--) {
				JSONObject o = all.get(i);
				boolean state = status == null || status.isEmpty() ? true
						: "picking".equals(status) ? "1".equals(o.optString("status")) && "2".equals(o.optString("sendtype"))
						: status.equals(o.optString("status"));
				if (state && (empty(c.param("shop_type")) || c.param("shop_type").equals(o.optString("shop_type")))) {
					shown.add(new JSONObject(o.toString()));
				}
			}
		}
		return Call.ok("", new JSONArray(store.page(shown, c.param("page"))));
	}

	/** An order of the shop by id or by the buyer's pickup code (no op), or (op=post) an operation on it. */
	private Object orderDetail(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		synchronized (orders) {
			JSONObject o = null;
			for (JSONObject each : orders.ofShop(weid)) {
				if (each.optString("id").equals(c.param("id"))
						|| !empty(each.optString("exchange_code")) && each.optString("exchange_code").equals(c.param("id"))) {
					o = each;
				}
			}
			if (o == null) {
				return Call.refuse("无该订单信息，请核查");
			}
			if (!"post".equals(c.param("op"))) {
				return Call.ok("", new JSONObject(o.toString()));
			}
			String now = o.optString("status");
			String to = c.param("status");
			String info;
			if ("2".equals(to)) {
				if (!orders.ship(o.optString("id"), c.param("expresscom"), c.param("expresssn"))) {
					return Call.refuse("只有待发货的订单可以发货");
				}
				info = "已发货";
			} else if ("3".equals(to)) {
				if (!("1".equals(now) || "2".equals(now)) || !"2".equals(o.optString("sendtype"))) {
					return Call.refuse("只有待自提的订单可以完成");
				}
				o.put("status", "3").put("statusDesc", "已完成")
						.put("confirmtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				credit(weid, new BigDecimal(o.optString("price", "0")));
				info = "交易完成";
			} else if ("1".equals(to) || "-1".equals(to)) {
				if ("3".equals(now) || "-1".equals(now)) {
					return Call.refuse("订单已结束");
				}
				if ("1".equals(to) && empty(c.param("remark"))) {
					return Call.refuse("请填写原因");
				}
				o.put("status", "-1").put("statusDesc", "1".equals(to) ? "已取消" : "已关闭")
						.put("remark", empty(c.param("remark")) ? o.optString("remark") : c.param("remark"));
				info = "1".equals(to) ? "订单已取消" : "交易已关闭";
			} else {
				return Call.refuse("未知操作");
			}
			return Call.ok("", new JSONObject().put("info", info));
		}
	}

	// ---- money ----

	private Object wallet(Call c) throws JSONException {
		Account a = store.user(c);
		JSONObject shop = shopOf(a);
		if (shop == null) {
			return notMerchant(c);
		}
		String weid = shop.optString("weid");
		JSONObject m = market.merchant(weid);
		return Call.ok("", new JSONObject().put("weid", weid).put("name", m == null ? "" : m.optString("name"))
				.put("money_balance", balance(weid).toPlainString()).put("money", coins(weid).toPlainString())
				.put("points", String.valueOf(a.points)));
	}

	/** The withdrawal page of the shop's balance: its fee, balance and accounts. */
	private Object walletConfig(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		return Call.ok("", new JSONObject().put("money_balance_scale", store.distribution().optString("takecash_fee"))
				.put("params", new JSONObject().put("takecash_fee", store.distribution().optString("takecash_fee")))
				.put("money_balance", balance(weid).toPlainString()).put("money", coins(weid).toPlainString())
				.put("tiMoney_msg", "提现金额不能超过余额").put("accountList", new JSONArray(referral.accounts("shop:" + weid))));
	}

	/** op=money_balance (or a back-office op): withdraws from the shop's balance; op=takecash_log: the records. */
	private Object walletTakeCash(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		if ("takecash_log".equals(c.param("op"))) {
			return referral.records("shop:" + weid, c.param("page"));
		}
		JSONObject to = find(referral.accounts("shop:" + weid), "id", c.param("account_id"));
		if (to == null) {
			return Call.refuse("请选择一个帐户");
		}
		BigDecimal money = ReferralArea.amount(c.param("take_money"));
		if (money == null || money.signum() <= 0) {
			return Call.refuse("请输入提现金额");
		}
		String code = c.param("code") != null ? c.param("code") : c.param("valid_code");
		synchronized (this) {
			if (money.compareTo(balance(weid)) > 0) {
				return Call.refuse("提现金额不能超过余额");
			}
			if (!store.checkCode(store.user(c).phone, code)) {
				return Call.refuse("验证码错误");
			}
			BigDecimal fee = money.multiply(new BigDecimal(store.distribution().optString("takecash_fee", "0")))
					.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
			balances.put(weid, balance(weid).subtract(money));
			referral.record("shop:" + weid, money, money.subtract(fee), to);
		}
		return Call.ok("申请成功", "");
	}

	/** The coin refund page (no op): the rates and the shop's coins and accounts. */
	private Object coinConfig(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		JSONObject cfg = store.distribution();
		return Call.ok("", new JSONObject().put("params", new JSONObject().put("phone_fee_scale", cfg.optString("phone_fee_scale"))
				.put("phone_fee_percentFee", cfg.optString("phone_fee_percentFee")).put("phone_fee_min", cfg.optString("phone_fee_min")))
				.put("money", coins(weid).toPlainString()).put("tiPhonefee_msg", "退还话币不能超过话币余额")
				.put("account", new JSONArray(referral.accounts("shop:" + weid))));
	}

	/** The merchant's orders whose number, buyer or goods hold the keyword, newest first, a page at a time. */
	Object searchOrders(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		String keyword = c.param("keyword") == null ? "" : c.param("keyword");
		List<JSONObject> found = new ArrayList<JSONObject>();
		synchronized (orders) {
			for (JSONObject o : orders.ofShop(weid)) {
				if (o.optString("ordersn").contains(keyword) || o.optString("username").contains(keyword)
						|| o.optString("mobile").contains(keyword) || o.optString("goodsList").contains(keyword)) {
					found.add(0, new JSONObject(o.toString()));
				}
			}
		}
		return Call.ok("", new JSONArray(store.page(found, c.param("page"))));
	}

	/** Whether a wechats_takecash post is a coin return: the id names one of the merchant's accounts. */
	boolean returnsCoins(Call c) {
		String weid = weidOf(c);
		return weid != null && find(referral.accounts("shop:" + weid), "id", c.param("id")) != null;
	}

	/** Returns coins (count) to the shop's account (id) as money at phone_fee_scale coins a yuan, less the fee. */
	Object coinReturn(Call c) throws JSONException {
		String weid = weidOf(c);
		JSONObject to = find(referral.accounts("shop:" + weid), "id", c.param("id"));
		BigDecimal count = ReferralArea.amount(c.param("count"));
		JSONObject cfg = store.distribution();
		if (count == null || count.compareTo(new BigDecimal(cfg.optString("phone_fee_min", "0"))) < 0) {
			return Call.refuse("退还话币不能少于" + cfg.optString("phone_fee_min", "0"));
		}
		synchronized (this) {
			if (count.compareTo(coins(weid)) > 0) {
				return Call.refuse("退还话币不能超过话币余额");
			}
			if (!store.checkCode(store.user(c).phone, c.param("code"))) {
				return Call.refuse("验证码错误");
			}
			BigDecimal money = count.divide(new BigDecimal(cfg.optString("phone_fee_scale", "100")), 2, RoundingMode.HALF_UP);
			BigDecimal fee = money.multiply(new BigDecimal(cfg.optString("phone_fee_percentFee", "0")))
					.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
			coins.put(weid, coins(weid).subtract(count));
			referral.record("coins:" + weid, money, money.subtract(fee), to).put("phone_num", count.toBigInteger().toString());
		}
		return Call.ok("申请成功", "");
	}

	private Object records(Call c, String kind) throws JSONException {
		String weid = weidOf(c);
		return weid == null ? notMerchant(c) : referral.records(kind + weid, c.param("page"));
	}

	/** The shop's pay-at-shop orders (op=display), to be approved (op=post) or cancelled (op=cancel). */
	private synchronized Object shopPayOrders(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		String op = c.param("op");
		if ("display".equals(op)) {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (int i = shopPays.size() - 1; i >= 0; i--) {
				if (shopPays.get(i).optString("weid").equals(weid)) {
					mine.add(shopPays.get(i));
				}
			}
			List<JSONObject> shown = store.page(mine, c.param("page"));
			return Call.ok("", shown.isEmpty() ? "" : new JSONArray(shown));
		}
		JSONObject o = find(shopPays, "id", c.param("id"));
		if (o == null || !o.optString("weid").equals(weid)) {
			return Call.refuse("订单不存在");
		}
		if (!"0".equals(o.optString("is_checked"))) {
			return Call.refuse("该订单已审核");
		}
		if ("post".equals(op)) {
			o.put("is_checked", "1");
			credit(weid, new BigDecimal(o.optString("realpay_money")));
		} else if ("cancel".equals(op)) {
			o.put("is_checked", "2");
		} else {
			return Call.refuse("未知操作");
		}
		return Call.ok("", "");
	}

	private Object shopParams(Call c) throws JSONException {
		if (store.user(c) == null) {
			return Call.noToken();
		}
		JSONObject m = market.merchant(c.param("weid"));
		if (m == null) {
			return Call.refuse("商家不存在");
		}
		JSONObject p = shopParams(c.param("weid"));
		return Call.ok("", new JSONObject().put("discount", p.optString("discount")).put("name", m.optString("name"))
				.put("backcoin_rate", p.optString("backcoin_rate")).put("phone_fee_scale", store.distribution().optString("phone_fee_scale")));
	}

	/** Pay at the shop: the amount (the part with no discount at full price) as an order for the pay plug-in. */
	private synchronized Object payAtShop(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject m = market.merchant(c.param("weid"));
		BigDecimal amount = ReferralArea.amount(c.param("amount"));
		if (m == null || amount == null || amount.signum() <= 0) {
			return Call.refuse(m == null ? "商家不存在" : "请输入消费金额");
		}
		BigDecimal full = ReferralArea.amount(empty(c.param("no_price")) ? "0" : c.param("no_price"));
		full = full == null ? BigDecimal.ZERO.setScale(2) : full.min(amount);
		String discount = shopParams(c.param("weid")).optString("discount", "10");
		BigDecimal pay = amount.subtract(full).multiply(new BigDecimal(discount)).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP).add(full);
		String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String id = String.valueOf(nextId++);
		JSONObject o = new JSONObject().put("id", id).put("weid", c.param("weid")).put("from_user", a.phone)
				.put("createtime", when).put("total", amount.toPlainString()).put("realpay_money", pay.toPlainString())
				.put("ordersn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id)
				.put("is_checked", "0").put("paytype", c.param("paytypeid")).put("remark", String.valueOf(c.param("remark")));
		shopPays.add(o);
		return Call.ok("下单成功", payOrder(a, o.getString("ordersn"), m.optString("name"), pay, c.param("paytypeid")).put("id", id));
	}

	/** The shop's recharge (coins or call fee) as an order for the pay plug-in; the coins come when it is paid. */
	private Object recharge(Call c) throws JSONException {
		Account a = store.user(c);
		JSONObject shop = shopOf(a);
		if (shop == null) {
			return notMerchant(c);
		}
		BigDecimal money = ReferralArea.amount(c.param("money"));
		int quantity;
		try {
			quantity = Integer.parseInt(c.param("quantity").trim());
		} catch (RuntimeException e) {
			quantity = 0;
		}
		if (money == null || money.signum() <= 0 || quantity <= 0) {
			return Call.refuse("请输入充值数量和金额");
		}
		String sn = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId++;
		String title = ("2".equals(c.param("rechargetype")) ? "话费充值" : "话币充值") + quantity;
		return Call.ok("下单成功", payOrder(a, sn, title, money, c.param("paytypeid")).put("weid", shop.optString("weid")));
	}

	/** An unpaid order as the pay plug-in reads it (liandongData, amount in fen), like a checkout's. */
	private JSONObject payOrder(Account a, String ordersn, String title, BigDecimal price, String paytype) throws JSONException {
		JSONObject rules = store.data.optJSONObject("checkout");
		String merId = rules == null ? "" : rules.optString("mer_id");
		String tradeNo = "T" + ordersn;
		String amount = price.movePointRight(2).toBigInteger().toString();
		String merDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
		JSONObject umf = new JSONObject().put("mer_id", merId).put("mer_date", merDate).put("order_id", ordersn)
				.put("trade_no", tradeNo).put("trade_state", "WAIT_BUYER_PAY").put("ret_code", "0000").put("ret_msg", "下单成功")
				.put("sign_type", "RSA").put("version", "4.0").put("sign", md5(merId + ordersn + amount + merDate));
		return new JSONObject().put("ordersn", ordersn).put("title", title).put("body", title).put("price", price.toPlainString())
				.put("total", amount).put("paytype", paytype).put("from_user", a.phone).put("status", "0")
				.put("liandongData", umf).put("merCustId", a.number).put("app_sdk_sign", md5(merId + tradeNo + amount));
	}

	// ---- back office (datarequest) ----

	/** op=display|list|detail|post: the shop's goods (data file's, with the merchant's edits) and categories. */
	private synchronized Object goods(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		String op = c.param("op");
		if ("post".equals(op)) {
			if (empty(c.param("title")) || ReferralArea.amount(c.param("marketprice")) == null) {
				return Call.refuse("请填写商品名称和价格");
			}
			JSONObject g = empty(c.param("id")) ? null : shopGoods(weid, c.param("id"));
			if (!empty(c.param("id")) && g == null) {
				return Call.refuse("商品不存在");
			}
			g = g == null ? new JSONObject().put("id", "9" + (1000 + nextId++)).put("weid", weid).put("thumb", "")
					: new JSONObject(g.toString());
			for (String k : new String[] { "title", "pcate", "unit", "marketprice", "productprice", "commission", "credit",
					"sales", "total", "dispatchprice", "max_phone_fee", "status", "type" }) {
				if (c.param(k) != null) {
					g.put(k, c.param(k));
				}
			}
			editedGoods.put(g.getString("id"), g);
			return Call.ok("保存成功", new JSONObject().put("info", "保存成功"));
		}
		if ("detail".equals(op)) {
			JSONObject g = shopGoods(weid, c.param("id"));
			if (g == null) {
				return Call.refuse("商品不存在");
			}
			JSONArray pics = new JSONArray();
			JSONArray given = g.optJSONArray("pics");
			for (int i = 0; given != null && i < given.length(); i++) {
				pics.put(given.opt(i) instanceof JSONObject ? given.getJSONObject(i).optString("thumb") : given.optString(i));
			}
			return Call.ok("", new JSONObject().put("thumb_url_app_diaplsy", pics).put("category", categories(weid))
					.put("goods", new JSONArray().put(row(g))));
		}
		List<JSONObject> shown = new ArrayList<JSONObject>();
		for (JSONObject g : shopGoods(weid)) {
			if ((empty(c.param("shop_type")) || c.param("shop_type").equals(g.optString("shop_type", "0")))
					&& (empty(c.param("pcate")) || c.param("pcate").equals(g.optString("pcate")))
					&& (empty(c.param("keyword")) || g.optString("title").contains(c.param("keyword")))) {
				shown.add(row(g));
			}
		}
		JSONArray rows = new JSONArray(store.page(shown, c.param("page")));
		if ("list".equals(op)) {
			return Call.ok("", rows);
		}
		return Call.ok("", new JSONObject().put("category", categories(weid)).put("goodsList", rows));
	}

	private Object storeHome(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		JSONObject m = market.merchant(weid);
		int waiting = 0;
		int all = 0;
		synchronized (orders) {
			for (JSONObject o : orders.ofShop(weid)) {
				all++;
				waiting += "1".equals(o.optString("status")) ? 1 : 0;
			}
		}
		return Call.ok("", new JSONObject().put("storename", m.optString("name")).put("thumb", m.optString("thumb"))
				.put("verify", m.optString("status")).put("income", balance(weid).toPlainString())
				.put("neworders", String.valueOf(all)).put("waitingSentGoodsCount", String.valueOf(waiting))
				.put("backnumber", "0").put("collection_count", "0").put("visit_count", "0"));
	}

	private Object myShop(Call c) throws JSONException {
		Account a = store.user(c);
		JSONObject shop = shopOf(a);
		if (shop == null) {
			return notMerchant(c);
		}
		JSONObject m = market.merchant(shop.optString("weid"));
		return Call.ok("", new JSONObject().put("name", m.optString("name")).put("thumb", m.optString("thumb"))
				.put("regionArea", m.optString("provinceName") + m.optString("cityName") + m.optString("areaName"))
				.put("address", m.optString("address")).put("artificial_person", shop.optString("artificial_person"))
				.put("username", a.phone).put("idcardno", shop.optString("idcardno")).put("status", m.optString("status")));
	}

	/** The shop's parameters (op=display), or (op=post) the merchant sets them. */
	private synchronized Object shopConfig(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		JSONObject p = shopParams(weid);
		if ("post".equals(c.param("op"))) {
			BigDecimal discount = ReferralArea.amount(c.param("discount"));
			if (discount == null || discount.signum() <= 0 || discount.compareTo(BigDecimal.TEN) > 0) {
				return Call.refuse("折扣应在0到10之间");
			}
			p.put("discount", c.param("discount")).put("download_give", String.valueOf(c.param("give")))
					.put("download_share_get", String.valueOf(c.param("share_get")))
					.put("download_give_expire_time", String.valueOf(c.param("give_expire_time")));
			return Call.ok("保存成功", "");
		}
		return Call.ok("", new JSONObject().put("discount", p.optString("discount"))
				.put("download_give", p.optString("download_give")).put("download_share_get", p.optString("download_share_get"))
				.put("download_give_expire_time", p.optString("download_give_expire_time")));
	}

	private Object mine(Call c) throws JSONException {
		Account a = store.user(c);
		JSONObject shop = shopOf(a);
		if (shop == null) {
			return notMerchant(c);
		}
		String weid = shop.optString("weid");
		JSONObject m = market.merchant(weid);
		return Call.ok("", new JSONObject().put("name", m.optString("name")).put("username", a.phone)
				.put("money", coins(weid).toPlainString()).put("money_balance", balance(weid).toPlainString())
				.put("chat_time_balance", "0").put("thumb", m.optString("thumb"))
				.put("share", new JSONObject().put("url", "").put("thumb", m.optString("thumb")).put("title", m.optString("name"))
						.put("desc", m.optString("address"))));
	}

	/** The shop's orders by state with their counts and this and last month's sums. */
	private Object orderOverview(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		int[] count = new int[4];
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		int monthNumber = 0;
		BigDecimal monthSum = BigDecimal.ZERO.setScale(2);
		List<JSONObject> shown = new ArrayList<JSONObject>();
		synchronized (orders) {
			for (JSONObject o : orders.ofShop(weid)) {
				int s = "0123".indexOf(o.optString("status", "x"));
				if (s >= 0 && o.optString("status").length() == 1) {
					count[s]++;
				}
				if (o.optString("createtime").startsWith(month)) {
					monthNumber++;
					monthSum = monthSum.add(new BigDecimal(o.optString("price", "0")));
				}
				if (empty(c.param("status")) || c.param("status").equals(o.optString("status"))) {
					shown.add(0, new JSONObject(o.toString()));
				}
			}
		}
		return Call.ok("", new JSONObject().put("waitingPayCount", String.valueOf(count[0]))
				.put("waitingSentGoodsCount", String.valueOf(count[1])).put("waitingReceiveGoodsCount", String.valueOf(count[2]))
				.put("pickingOrderCount", "0").put("currentMonthNumber", String.valueOf(monthNumber))
				.put("currentMonthSum", monthSum.toPlainString()).put("orderList", new JSONArray(store.page(shown, c.param("page")))));
	}

	/** A message the merchant sends to the shop's members; kept and logged. */
	private synchronized Object push(Call c) throws JSONException {
		String weid = weidOf(c);
		if (weid == null) {
			return notMerchant(c);
		}
		if (empty(c.param("title")) || empty(c.param("content"))) {
			return Call.refuse("请填写标题和内容");
		}
		pushed.add(new JSONObject().put("weid", weid).put("title", c.param("title")).put("content", c.param("content")));
		store.sms(weid, "push " + c.param("title") + ": " + c.param("content"));
		return Call.ok("发送成功", "");
	}

	// ---- helpers ----

	private synchronized void credit(String weid, BigDecimal money) {
		balances.put(weid, balance(weid).add(money));
	}

	private synchronized BigDecimal balance(String weid) {
		BigDecimal b = balances.get(weid);
		if (b == null) {
			JSONObject shop = find(store.list("shops"), "weid", weid);
			b = new BigDecimal(shop == null ? "0.00" : shop.optString("money_balance", "0.00"));
			balances.put(weid, b);
		}
		return b;
	}

	private synchronized BigDecimal coins(String weid) {
		BigDecimal b = coins.get(weid);
		if (b == null) {
			JSONObject shop = find(store.list("shops"), "weid", weid);
			b = new BigDecimal(shop == null ? "0" : shop.optString("money", "0"));
			coins.put(weid, b);
		}
		return b;
	}

	private synchronized JSONObject shopParams(String weid) throws JSONException {
		JSONObject p = params.get(weid);
		if (p == null) {
			JSONObject shop = find(store.list("shops"), "weid", weid);
			p = new JSONObject(shop == null ? "{}" : shop.toString());
			params.put(weid, p);
		}
		return p;
	}

	private List<JSONObject> shopGoods(String weid) {
		Map<String, JSONObject> all = new LinkedHashMap<String, JSONObject>();
		JSONArray data = store.list("goods");
		for (int i = 0; i < data.length(); i++) {
			if (data.optJSONObject(i).optString("weid").equals(weid)) {
				all.put(data.optJSONObject(i).optString("id"), data.optJSONObject(i));
			}
		}
		for (JSONObject g : editedGoods.values()) {
			if (g.optString("weid").equals(weid)) {
				all.put(g.optString("id"), g);
			}
		}
		return new ArrayList<JSONObject>(all.values());
	}

	private JSONObject shopGoods(String weid, String id) {
		for (JSONObject g : shopGoods(weid)) {
			if (g.optString("id").equals(id)) {
				return g;
			}
		}
		return null;
	}

	private static JSONObject row(JSONObject g) throws JSONException {
		JSONObject r = new JSONObject();
		for (String k : new String[] { "id", "title", "pcate", "thumb", "unit", "marketprice", "productprice", "commission",
				"sales", "total", "dispatchprice", "max_phone_fee", "type", "status" }) {
			r.put(k, g.optString(k));
		}
		return r;
	}

	private JSONArray categories(String weid) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray all = store.list("categories");
		for (int i = 0; i < all.length(); i++) {
			JSONObject cat = all.getJSONObject(i);
			if (cat.optString("weid").equals(weid)) {
				out.put(new JSONObject().put("id", cat.optString("id")).put("weid", weid).put("name", cat.optString("name"))
						.put("thumb", cat.optString("thumb")));
			}
		}
		return out;
	}


	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String decode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8).trim();
		} catch (IllegalArgumentException e) {
			return s.trim();
		}
	}
}
