package com.lanrerix.stub.server;

import static com.lanrerix.stub.server.Store.find;

import com.lanrerix.stub.server.Store.Account;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): merchants, shop homes, goods and the eeshop market
 * (api.md, area "market / goods / business / comments", the merchant list and switch of "setting",
 * and eeshop's {"list":...} on services_url_shop). Merchants, categories, goods, ads and specials
 * come from the data file ("merchants", "business_categories", "categories", "goods", "tops", "ads",
 * "specials", "exchange_fields", "headlines", "eeshop"); lists are filtered by the request's city,
 * position, category, field, price range or keyword and paged by "page" (settings "page_size").
 * What users do here (bound merchants, favourites, gifts claimed, eeshop orders) is kept in memory.
 */
class MarketArea {

	private static final String WEBAPI = "webapi.php?act=";
	private static final String LEGACY = "webapi.phpnewicallapi/api2/";
	/** Fields of a goods row in lists (the detail adds pictures, specs, options and comments). */
	private static final String[] GOODS_ROW = { "id", "weid", "credit", "title", "thumb", "description",
			"marketprice", "productprice", "viewcount", "recount", "shop_type", "isdiscount", "isnew", "sales",
			"max_commission", "max_phone_fee", "dikouMoney", "total" };
	private static final String[] MERCHANT_ROW = { "belong_to_weid", "uid", "name", "thumb", "displayorder",
			"status", "city", "address", "star", "consumer_price", "is_credit", "max_phone_fee", "proportion_money",
			"is_dikou", "is_discount", "business_category_id", "phone", "provinceName", "cityName", "areaName",
			"area", "businessarea", "businessareaName", "lng", "lat" };
	private static final String[] PRODUCT_FIELDS = { "id", "brandName", "comment", "description",
			"htmlDescription", "largeImageUrl", "name", "photos", "salePrivce", "thumbImageUrl", "vipPrice" };

	private final Store store;
	/** Per account (phone): the merchants bound with a card, favourite shops, gifts claimed. */
	private final Map<String, Set<String>> bound = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	private final Set<String> gifts = new LinkedHashSet<String>();
	/** Comments written while the stand-in runs, by goods id (see {@link #addComment}). */
	private final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
	/** Orders created on the eeshop, newest last. */
	final List<JSONObject> eeshopOrders = new ArrayList<JSONObject>();

	MarketArea(StubServer server, Store store) {
		this.store = store;
		server.act(WEBAPI + "get_wechats", this::nearby);
		server.act(WEBAPI + "get_wechats_page", this::nearbyPage);
		server.act(WEBAPI + "searchWechats", this::searchShops);
		server.act(WEBAPI + "wechats_child", this::categoryShops);
		server.act(WEBAPI + "home", this::shopHome);
		server.act(WEBAPI + "getadslist", this::ads);
		server.act(WEBAPI + "goods_special", this::goodsSpecial);
		server.act(WEBAPI + "goods_special_freedui", this::freeExchange);
		server.act(WEBAPI + "cate_children", this::categoryGoods);
		server.act(WEBAPI + "search", this::searchGoods);
		server.act(WEBAPI + "home_search", this::priceScreening);
		server.act(WEBAPI + "goods_detail", this::goodsDetail);
		server.act(WEBAPI + "order_comment", this::comments);
		server.act(WEBAPI + "home_wechats", this::profile);
		server.act(WEBAPI + "business", this::business);
		server.act(WEBAPI + "chongzhi", this::addMerchant);
		server.act(LEGACY + "switchbusiness.do", this::switchBusiness);
		server.act(WEBAPI + "collection", this::collection);
		server.act(WEBAPI + "gift", this::gift);
		server.act("mall.example appapi.php?act=shop_login", this::shopLogin);
		server.act("mall.example appapi.php?act=register", this::mallRegister);
		server.act("eeshop/category/tops.action", this::eeshopTops);
		server.act("eeshop/item/ilike.action", this::eeshopLike);
		server.act("eeshop/item/list.action", this::eeshopList);
		server.act("eeshop/item/details.action", this::eeshopDetail);
		server.act("eeshop/order/create.action", this::eeshopCreateOrder);
	}

	// ---- lookups other areas use (cart, orders) ----

	/** The data file's goods of that id (with its specs, options and pictures), or null. */
	JSONObject goods(String id) {
		return find(store.list("goods"), "id", id);
	}

	/** The goods' option (spec combination) of that id, or null. */
	JSONObject option(JSONObject goods, String optionid) {
		return goods == null ? null : find(goods.optJSONArray("options"), "id", optionid);
	}

	/** The data file's merchant of that weid, or null. */
	JSONObject merchant(String weid) {
		return find(store.list("merchants"), "weid", weid);
	}

	/** Keeps a buyer's comment on goods; it shows in the goods' comments from then on. */
	synchronized void addComment(String goodsid, JSONObject comment) {
		List<JSONObject> list = comments.get(goodsid);
		if (list == null) {
			comments.put(goodsid, list = new ArrayList<JSONObject>());
		}
		list.add(comment);
	}

	// ---- finding merchants ----

	/** First page of the merchants near the position in the chosen city, with the page's frame. */
	private Object nearby(Call c) throws JSONException {
		JSONObject data = new JSONObject()
				.put("wechatsName", str(merchant(store.setting("weid", "19")), "name"))
				.put("top", byWeid("tops", store.setting("weid", "19")))
				.put("category", roots(store.list("business_categories")))
				.put("wechatsList", page(nearShops(c, null), "1"))
				.put("remWechats", recommended())
				.put("findicon", store.list("exchange_fields"))
				.put("express_news", byWeid("headlines", store.setting("weid", "19")));
		return Call.ok("", data);
	}

	private Object nearbyPage(Call c) throws JSONException {
		return Call.ok("", page(nearShops(c, null), c.param("page")));
	}

	/** Shops whose name, area or address holds the key, in the chosen city. */
	private Object searchShops(Call c) throws JSONException {
		String key = c.param("searchkey");
		if (empty(key)) {
			return Call.refuse("请输入搜索内容");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject m : nearShops(c, null)) {
			if (m.optString("name").contains(key) || m.optString("address").contains(key)
					|| m.optString("businessArea").contains(key)) {
				found.add(m);
			}
		}
		return Call.ok("", page(found, c.param("page")));
	}

	/** The shops of a business category (and its sub-categories), with the sub-categories. */
	private Object categoryShops(Call c) throws JSONException {
		String id = c.param("id");
		JSONArray children = new JSONArray();
		Set<String> ids = new LinkedHashSet<String>();
		ids.add(id);
		JSONArray all = store.list("business_categories");
		for (int i = 0; i < all.length(); i++) {
			JSONObject cat = all.getJSONObject(i);
			if (cat.optString("parentid").equals(id)) {
				children.put(new JSONObject().put("id", cat.optString("id")).put("name", cat.optString("name")));
				ids.add(cat.optString("id"));
			}
		}
		return Call.ok("", new JSONObject().put("children", children)
				.put("list", page(nearShops(c, ids), c.param("page"))));
	}

	/**
	 * The open merchants of the request's city ("address", Base64) - all cities when none is given -
	 * optionally of the given business categories, nearest first when the request gives a position
	 * ("lat"/"lng"), else in display order. Each row carries its "distance".
	 */
	private List<JSONObject> nearShops(Call c, Set<String> categories) throws JSONException {
		String city = city(c.param("address"));
		double[] at = position(c);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = store.list("merchants");
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			if (!"1".equals(m.optString("status")) || (!empty(city) && !city.equals(m.optString("city")))
					|| (categories != null && !categories.contains(m.optString("business_category_id")))) {
				continue;
			}
			rows.add(merchantRow(m, at));
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int d = Double.compare(a.optDouble("meters", 0), b.optDouble("meters", 0));
				return d != 0 ? d : Integer.compare(a.optInt("displayorder"), b.optInt("displayorder"));
			}
		});
		for (JSONObject row : rows) {
			row.remove("meters");
		}
		return rows;
	}

	private JSONObject merchantRow(JSONObject m, double[] at) throws JSONException {
		JSONObject row = copy(m, MERCHANT_ROW).put("weid", m.optString("weid"))
				.put("businessArea", m.optString("businessarea"));
		if (at != null) {
			double meters = meters(at[0], at[1], m.optDouble("lat"), m.optDouble("lng"));
			row.put("meters", meters).put("distance", distance(meters));
		} else {
			row.put("distance", "");
		}
		JSONObject top = null;
		JSONArray goods = store.list("goods");
		for (int i = 0; i < goods.length() && top == null; i++) {
			if (goods.getJSONObject(i).optString("weid").equals(m.optString("weid"))) {
				top = goods.getJSONObject(i);
			}
		}
		row.put("goods_title", str(top, "title")).put("goods_marketprice", str(top, "marketprice"))
				.put("goods_productprice", str(top, "productprice")).put("goods_credit", str(top, "credit"));
		return row;
	}

	private JSONArray recommended() throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray all = store.list("merchants");
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			if ("1".equals(m.optString("recommend")) && "1".equals(m.optString("status"))) {
				out.put(copy(m, "belong_to_weid", "uid", "name", "thumb", "displayorder", "weid"));
			}
		}
		return out;
	}

	// ---- a merchant's shop home and profile ----

	/** The merchant's home: its ads, categories, specials, recommended goods and the shop's own row. */
	private Object shopHome(Call c) throws JSONException {
		JSONObject m = merchant(c.param("weid"));
		if (m == null) {
			return Call.refuse("商家不存在");
		}
		String weid = m.optString("weid");
		String shopType = c.param("shop_type");
		JSONObject row = merchantRow(m, position(c));
		row.remove("meters");
		JSONObject gift = m.optJSONObject("gift");
		JSONArray categories = new JSONArray();
		for (JSONObject cat : list("categories", "weid", weid)) {
			if ("0".equals(cat.optString("parentid")) && (empty(shopType) || shopType.equals(cat.optString("shop_type")))) {
				categories.put(new JSONObject(cat.toString()).put("title", cat.optString("name")));
			}
		}
		List<JSONObject> products = new ArrayList<JSONObject>();
		for (JSONObject g : list("goods", "weid", weid)) {
			if ("1".equals(g.optString("isrecommand")) && (empty(shopType) || shopType.equals(g.optString("shop_type")))) {
				products.add(goodsRow(g));
			}
		}
		JSONObject data = new JSONObject()
				.put("wechatsName", m.optString("name"))
				.put("new_version", store.setting("version", ""))
				.put("down_address", store.setting("download", ""))
				.put("android", store.setting("download", ""))
				.put("zhuanxianpeizi", m.optString("zhuanxianpeizi", "0"))
				.put("ads", byWeid("ads", weid).length() > 0 ? byWeid("ads", weid).getJSONObject(0).optString("thumb") : "")
				.put("gift", new JSONObject().put("thumb", m.optString("thumb")).put("name", m.optString("name"))
						.put("gift_desc", gift == null ? "" : gift.optString("gift_desc"))
						.put("gift_type", gift == null ? "0" : gift.optString("gift_type")))
				.put("wechats_row", row)
				.put("sender", m.optJSONArray("senders") == null ? new JSONArray() : m.optJSONArray("senders"))
				.put("top", byWeid("tops", weid))
				.put("category", categories)
				.put("product", page(products, "1"))
				.put("remWechats", recommended())
				.put("special", byWeid("specials", weid));
		return Call.ok("", data);
	}

	/**
	 * The merchant's ads, in both shapes the app reads from this act: the shop-home wrapper
	 * data|SAdsList|AdsItem (with data|ads) and the market's root "list".
	 */
	private Object ads(Call c) throws JSONException {
		String weid = empty(c.param("weid")) ? store.setting("weid", "19") : c.param("weid");
		JSONArray ads = byWeid("ads", weid);
		JSONArray thumbs = new JSONArray();
		for (int i = 0; i < ads.length(); i++) {
			thumbs.put(new JSONObject().put("thumb", ads.getJSONObject(i).optString("thumb")));
		}
		JSONObject data = new JSONObject()
				.put("SAdsList", new JSONObject().put("count", String.valueOf(ads.length())).put("AdsItem", ads))
				.put("ads", thumbs);
		return Call.ok("", data).put("list", ads);
	}

	/** A merchant's profile for BusinessProfileActivity: its row (with distance) and its goods of the shop type. */
	private Object profile(Call c) throws JSONException {
		JSONObject m = merchant(c.param("weid"));
		if (m == null) {
			return Call.refuse("商家不存在");
		}
		JSONObject row = merchantRow(m, position(c));
		row.remove("meters");
		String shopType = c.param("shop_type");
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (JSONObject g : list("goods", "weid", m.optString("weid"))) {
			if (empty(shopType) || shopType.equals(g.optString("shop_type"))) {
				goods.add(goodsRow(g));
			}
		}
		return Call.ok("", new JSONObject().put("wechatsRow", new JSONArray().put(row))
				.put("goodsList", page(goods, "1")));
	}

	/** A favourite shop (type 1) of the user; op "post" adds it. */
	private Object collection(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		if (merchant(c.param("sourceid")) == null) {
			return Call.refuse("商家不存在");
		}
		synchronized (this) {
			if (!set(favourites, a.phone).add(c.param("sourceid"))) {
				return Call.refuse("已收藏");
			}
		}
		return Call.ok("收藏成功", "");
	}

	/** The merchant's gift, once per user; "data" is what the user is told. */
	private Object gift(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject m = merchant(c.param("weid"));
		JSONObject gift = m == null ? null : m.optJSONObject("gift");
		if (gift == null || empty(gift.optString("name"))) {
			return Call.refuse("该商家暂无礼品");
		}
		synchronized (this) {
			if (!gifts.add(a.phone + " " + m.optString("weid"))) {
				return Call.refuse("您已领取过该礼品");
			}
		}
		return Call.ok("", "领取成功：" + gift.optString("name") + "，" + gift.optString("gift_desc"));
	}

	// ---- the user's merchants ----

	/** The mall's login with the app's phone and password. */
	private Object shopLogin(Call c) throws JSONException {
		return mall(c.param("username"), c.param("password"), "用户名或密码错误", "");
	}

	/** The mall's account of a phone registered here (credentials: its password). */
	private Object mallRegister(Call c) throws JSONException {
		return mall(c.param("mobile"), c.param("credentials"), "该手机号未注册", "注册成功");
	}

	/** For a registered phone and its password, code 0 and an app token; code 1 and the refusal ("mag") else. */
	private JSONObject mall(String phone, String password, String refusal, String msg) throws JSONException {
		Account a = store.account(phone);
		if (a == null || !a.password.equals(password)) {
			return new JSONObject().put("code", 1).put("mag", refusal).put("status", "0");
		}
		return new JSONObject().put("code", 0).put("mag", msg).put("status", "1")
				.put("body", new JSONObject().put("app_token", Store.random(32, "0123456789abcdef")));
	}

	/** op=display: the user's merchants (own and bound); op=exchange_display: a group's goods. */
	private Object business(Call c) throws JSONException {
		if ("exchange_display".equals(c.param("op"))) {
			return groupGoods(c);
		}
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONArray out = new JSONArray();
		for (String weid : merchantsOf(a)) {
			JSONObject m = merchant(weid);
			if (m != null) {
				out.put(new JSONObject().put("weid", weid).put("name", m.optString("name"))
						.put("type", weid.equals(a.weid) ? "1" : "0").put("level", m.optString("star")));
			}
		}
		return Call.ok("", out);
	}

	/** The goods of the merchants of a group (their "group" is the head's weid "belongid"), with its name. */
	private Object groupGoods(Call c) throws JSONException {
		JSONObject head = merchant(c.param("belongid"));
		if (head == null) {
			return Call.refuse("商家不存在");
		}
		List<JSONObject> goods = new ArrayList<JSONObject>();
		JSONArray all = store.list("goods");
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.getJSONObject(i);
			JSONObject m = merchant(g.optString("weid"));
			if (m != null && m.optString("group").equals(head.optString("weid"))) {
				goods.add(goodsRow(g));
			}
		}
		return Call.ok("", new JSONObject().put("wechatsName", head.optString("name"))
				.put("list", page(goods, c.param("page"))));
	}

	/** A merchant's card (number + key) binds its merchant to the user, once per card. */
	private Object addMerchant(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		JSONObject card = find(store.list("cards"), "number", c.param("ka_number"));
		if (card == null || !card.optString("password").equals(c.param("ka_pass"))) {
			return Call.refuse("卡号或密钥错误");
		}
		String weid = card.optString("weid");
		JSONObject m = merchant(weid);
		synchronized (store) {
			if (!store.usedCards.add(card.optString("number"))) {
				return Call.refuse("该卡已使用");
			}
		}
		a.phoneFee = a.phoneFee.add(new BigDecimal(card.optString("amount", "0")));
		synchronized (this) {
			set(bound, a.phone).add(weid);
		}
		return Call.ok("添加成功", new JSONObject().put("weid", weid)
				.put("info", "已添加商家" + str(m, "name") + "，到账" + card.optString("amount") + "元"));
	}

	/** Legacy switch: the user's current merchant becomes ssid, if it is one of theirs (code 0). */
	private Object switchBusiness(Call c) {
		Account a = store.account(c.param("msisdn"));
		if (a == null) {
			return Call.xml(1, "用户不存在");
		}
		String ssid = c.param("ssid");
		if (ssid == null || !merchantsOf(a).contains(ssid)) {
			return Call.xml(2, "未绑定该商家");
		}
		a.weid = ssid;
		return Call.xml(0, "切换成功");
	}

	private synchronized Set<String> merchantsOf(Account a) {
		Set<String> out = new LinkedHashSet<String>();
		if (!empty(a.weid)) {
			out.add(a.weid);
		}
		out.addAll(set(bound, a.phone));
		return out;
	}

	// ---- finding goods ----

	/** Goods of a field ("isnew", "isdiscount", "isrecommand"...) of a merchant (all when none). */
	private Object goodsSpecial(Call c) throws JSONException {
		String field = c.param("field");
		String weid = c.param("weid");
		String shopType = c.param("shop_type");
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = store.list("goods");
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.getJSONObject(i);
			if ((empty(weid) || weid.equals(g.optString("weid"))) && (empty(field) || "1".equals(g.optString(field)))
					&& (empty(shopType) || shopType.equals(g.optString("shop_type")))) {
				out.add(goodsRow(g));
			}
		}
		return Call.ok("", c.param("psize") == null ? page(out, c.param("page"))
				: jsonArray(Store.page(out, c.param("page"), Integer.parseInt(c.param("psize")))));
	}

	/**
	 * Free exchange: goods offered for coins ("freedui"), of a merchant when the request comes from a
	 * shop ("page_source" home), filtered by field and by coin range min_price..max_price.
	 */
	private Object freeExchange(Call c) throws JSONException {
		String field = c.param("field");
		String weid = "home".equals(c.param("page_source")) ? c.param("weid") : null;
		BigDecimal min = number(c.param("min_price"));
		BigDecimal max = number(c.param("max_price"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = store.list("goods");
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.getJSONObject(i);
			BigDecimal credit = number(g.optString("credit"));
			if ("1".equals(g.optString("freedui")) && (empty(weid) || weid.equals(g.optString("weid")))
					&& (empty(field) || "1".equals(g.optString(field)))
					&& (min == null || credit.compareTo(min) >= 0) && (max == null || credit.compareTo(max) <= 0)) {
				out.add(goodsRow(g).put("url", ""));
			}
		}
		JSONArray fields = new JSONArray();
		JSONArray all2 = store.list("exchange_fields");
		for (int i = 0; i < all2.length(); i++) {
			if (!"freemall".equals(all2.getJSONObject(i).optString("field"))) {
				fields.put(copy(all2.getJSONObject(i), "field", "title"));
			}
		}
		return Call.ok("", new JSONObject().put("list", page(out, c.param("page"))).put("fields", fields));
	}

	/** A goods category: its sub-categories and the goods in it or its sub-categories. */
	private Object categoryGoods(Call c) throws JSONException {
		JSONObject cat = find(store.list("categories"), "id", c.param("id"));
		if (cat == null) {
			return Call.refuse("分类不存在");
		}
		String id = cat.optString("id");
		JSONArray children = new JSONArray();
		for (JSONObject child : list("categories", "parentid", id)) {
			children.put(copy(child, "id", "name"));
		}
		List<JSONObject> goods = new ArrayList<JSONObject>();
		JSONArray all = store.list("goods");
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.getJSONObject(i);
			if (id.equals(g.optString("pcate")) || id.equals(g.optString("ccate"))) {
				goods.add(goodsRow(g));
			}
		}
		return Call.ok("", new JSONObject().put("category", children).put("goods_list", page(goods, c.param("page"))));
	}

	/** Goods whose title or description holds the keyword, of the merchant when one is given. */
	Object searchGoods(Call c) throws JSONException {
		String key = c.param("keyword");
		if (empty(key)) {
			return Call.refuse("请输入搜索内容");
		}
		String weid = c.param("weid");
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = store.list("goods");
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.getJSONObject(i);
			if ((empty(weid) || weid.equals(g.optString("weid")))
					&& (g.optString("title").contains(key) || g.optString("description").contains(key))) {
				out.add(goodsRow(g));
			}
		}
		return Call.ok("", page(out, c.param("page")));
	}

	/** The exchange mall: exchange goods (shop_type 1) priced min_price..max_price, cheapest first. */
	private Object priceScreening(Call c) throws JSONException {
		BigDecimal min = number(c.param("min_price"));
		BigDecimal max = number(c.param("max_price"));
		String shopType = empty(c.param("shop_type")) ? "1" : c.param("shop_type");
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = store.list("goods");
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.getJSONObject(i);
			BigDecimal price = number(g.optString("marketprice"));
			if (shopType.equals(g.optString("shop_type")) && (min == null || price.compareTo(min) >= 0)
					&& (max == null || price.compareTo(max) <= 0)) {
				out.add(goodsRow(g).put("privateprice", g.optString("productprice")));
			}
		}
		Collections.sort(out, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return number(a.optString("marketprice")).compareTo(number(b.optString("marketprice")));
			}
		});
		return Call.ok("", page(out, c.param("page")));
	}

	// ---- a product ----

	private Object goodsDetail(Call c) throws JSONException {
		JSONObject g = goods(c.param("id"));
		if (g == null) {
			return Call.refuse("商品不存在");
		}
		JSONObject m = merchant(g.optString("weid"));
		List<JSONObject> all = commentsOf(g);
		JSONObject data = goodsRow(g)
				.put("costprice", g.optString("costprice"))
				.put("content_url", g.optString("content_url"))
				.put("share_url", g.optString("share_url"))
				.put("phone_time", g.optString("phone_time"))
				.put("shopname", str(m, "name"))
				.put("address", m == null ? "" : m.optString("cityName") + m.optString("areaName") + m.optString("address"))
				.put("phone", str(m, "phone"))
				.put("piclist", g.optJSONArray("pics") == null ? new JSONArray() : g.optJSONArray("pics"))
				.put("sender", m == null || m.optJSONArray("senders") == null ? new JSONArray() : m.optJSONArray("senders"))
				.put("specs", g.optJSONArray("specs") == null ? new JSONArray() : g.optJSONArray("specs"))
				// goods without options send none: the product screen asks for a spec whenever it has a list
				.put("options", g.optJSONArray("options") == null || g.optJSONArray("options").length() == 0 ? null
						: g.optJSONArray("options"))
				.put("comment", new JSONObject().put("count", String.valueOf(all.size()))
						.put("comment_rank_avg", rankAvg(all))
						.put("list", new JSONArray(all.subList(0, Math.min(2, all.size())))));
		return Call.ok("", data);
	}

	/**
	 * op=alldisplay: a goods' comments, newest first, of a level when one is given ("best" = rank 4-5,
	 * "mid" = 3, "bad" = 1-2), with the counts of each level. Other ops are the buyer's own comment,
	 * which belongs to the orders (see {@link #addComment}).
	 */
	private Object comments(Call c) throws JSONException {
		if (!"alldisplay".equals(c.param("op"))) {
			return Call.refuse("不支持的操作");
		}
		JSONObject g = goods(c.param("goodsid"));
		if (g == null) {
			return Call.refuse("商品不存在");
		}
		List<JSONObject> all = commentsOf(g);
		Collections.reverse(all);
		int[] counts = new int[4];
		List<JSONObject> shown = new ArrayList<JSONObject>();
		int level = Arrays.asList("", "best", "mid", "bad").indexOf(c.param("level") == null ? "" : c.param("level"));
		for (JSONObject one : all) {
			int lv = level(one.optInt("comment_rank"));
			counts[lv]++;
			if (level <= 0 || level == lv) {
				shown.add(one);
			}
		}
		return Call.ok("", new JSONObject().put("totalcount", String.valueOf(all.size()))
				.put("bestcount", String.valueOf(counts[1])).put("midcount", String.valueOf(counts[2]))
				.put("badcount", String.valueOf(counts[3])).put("commentlist", page(shown, c.param("page"))));
	}

	private synchronized List<JSONObject> commentsOf(JSONObject g) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray given = g.optJSONArray("comments");
		for (int i = 0; given != null && i < given.length(); i++) {
			out.add(given.getJSONObject(i));
		}
		List<JSONObject> added = comments.get(g.optString("id"));
		if (added != null) {
			out.addAll(added);
		}
		return out;
	}

	private static int level(int rank) {
		return rank >= 4 ? 1 : rank == 3 ? 2 : 3;
	}

	private static String rankAvg(List<JSONObject> all) {
		if (all.isEmpty()) {
			return "0";
		}
		double sum = 0;
		for (JSONObject one : all) {
			sum += one.optInt("comment_rank");
		}
		return String.format(java.util.Locale.ROOT, "%.1f", sum / all.size());
	}

	// ---- the eeshop market ({"list":...}) ----

	private Object eeshopTops(Call c) throws JSONException {
		JSONArray out = new JSONArray();
		List<JSONObject> cats = eeshop("categories", c.param("appid"));
		Collections.sort(cats, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.compare(a.optInt("orderSequence"), b.optInt("orderSequence"));
			}
		});
		for (JSONObject cat : cats) {
			if ("1".equals(cat.optString("top"))) {
				out.put(copy(cat, "id", "createDate", "name", "orderSequence", "thumbUrl", "updateDate"));
			}
		}
		return new JSONObject().put("list", out);
	}

	private Object eeshopLike(Call c) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject item : eeshop("items", null)) {
			if ("1".equals(item.optString("like"))) {
				out.put(copy(item, PRODUCT_FIELDS));
			}
		}
		return new JSONObject().put("list", out);
	}

	private Object eeshopList(Call c) throws JSONException {
		String category = c.param("categoryid");
		String type = c.param("typeid");
		JSONArray out = new JSONArray();
		for (JSONObject item : eeshop("items", c.param("appid"))) {
			if ((empty(category) || category.equals(item.optString("categoryid")))
					&& (empty(type) || type.equals(item.optString("typeid")))) {
				out.put(copy(item, PRODUCT_FIELDS));
			}
		}
		return new JSONObject().put("list", out);
	}

	private Object eeshopDetail(Call c) throws JSONException {
		JSONObject item = find(jsonArray(eeshop("items", null)), "id", c.param("itemid"));
		if (item == null) {
			throw new IllegalArgumentException("no item " + c.param("itemid"));
		}
		return new JSONObject().put("list", copy(item, PRODUCT_FIELDS));
	}

	/**
	 * An order of an item of the app's market: the quantity comes off the stock. The app reads no
	 * body, only whether the call succeeded, so a refusal is an error status (an exception here).
	 */
	private Object eeshopCreateOrder(Call c) throws JSONException {
		JSONObject item = find(jsonArray(eeshop("items", c.param("appid"))), "id", c.param("itemid"));
		int quantity = c.param("quantity") == null ? 0 : Integer.parseInt(c.param("quantity"));
		if (item == null || quantity < 1) {
			throw new IllegalArgumentException("no such item or quantity");
		}
		synchronized (this) {
			int stock = item.optInt("stock");
			if (stock < quantity) {
				throw new IllegalStateException("out of stock: " + item.optString("id"));
			}
			item.put("stock", String.valueOf(stock - quantity));
			JSONObject order = new JSONObject().put("id", String.valueOf(eeshopOrders.size() + 1))
					.put("itemid", item.optString("id")).put("quantity", quantity)
					.put("amount", number(item.optString("salePrivce")).multiply(new BigDecimal(quantity)).toPlainString());
			eeshopOrders.add(order);
			return new JSONObject().put("list", order);
		}
	}

	/** The eeshop's categories or items, of the app when appid is given. */
	private List<JSONObject> eeshop(String name, String appid) throws JSONException {
		JSONObject shop = store.data.optJSONObject("eeshop");
		JSONArray all = shop == null ? null : shop.optJSONArray(name);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject one = all.getJSONObject(i);
			if (empty(appid) || appid.equals(one.optString("appid"))) {
				out.add(one);
			}
		}
		return out;
	}

	// ---- helpers ----

	private JSONObject goodsRow(JSONObject g) throws JSONException {
		JSONObject row = copy(g, GOODS_ROW);
		row.put("comment_rank_avg", rankAvg(commentsOf(g)));
		return row;
	}

	private JSONArray byWeid(String list, String weid) {
		return jsonArray(list(list, "weid", weid));
	}

	private List<JSONObject> list(String list, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = store.list(list);
		for (int i = 0; i < all.length(); i++) {
			JSONObject one = all.optJSONObject(i);
			if (one != null && one.optString(key).equals(value)) {
				out.add(one);
			}
		}
		return out;
	}

	private static JSONArray roots(JSONArray all) {
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if ("0".equals(all.optJSONObject(i).optString("parentid"))) {
				out.put(all.optJSONObject(i));
			}
		}
		return out;
	}

	private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
		JSONObject out = new JSONObject();
		for (String key : keys) {
			out.put(key, from.optString(key));
		}
		return out;
	}

	private static JSONArray jsonArray(List<JSONObject> list) {
		JSONArray out = new JSONArray();
		for (JSONObject one : list) {
			out.put(one);
		}
		return out;
	}

	private JSONArray page(List<JSONObject> rows, String page) {
		return jsonArray(store.page(rows, page));
	}

	private static String city(String address) {
		if (empty(address)) {
			return null;
		}
		try {
			return new String(Base64.getDecoder().decode(address.trim()), StandardCharsets.UTF_8).replace("市", "");
		} catch (IllegalArgumentException e) {
			return address.replace("市", "");
		}
	}

	private static double[] position(Call c) {
		try {
			return new double[] { Double.parseDouble(c.param("lat")), Double.parseDouble(c.param("lng")) };
		} catch (NullPointerException | NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private static String distance(double meters) {
		return meters < 1000 ? Math.round(meters) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", meters / 1000);
	}

	private static BigDecimal number(String s) {
		try {
			return empty(s) ? null : new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String str(JSONObject o, String key) {
		return o == null ? "" : o.optString(key);
	}

	private static Set<String> set(Map<String, Set<String>> map, String key) {
		Set<String> s = map.get(key);
		if (s == null) {
			map.put(key, s = new LinkedHashSet<String>());
		}
		return s;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
