package com.lanrerix.stub.server;

import com.lanrerix.stub.server.Store.Account;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): the account acts (api.md, area "user") - codes by
 * SMS, register, log in, passwords, balance, prepaid cards, the legacy validate.do and user.do.
 */
class UserArea {

	private static final String WEBAPI = "webapi.php?act=";
	private static final String LEGACY = "webapi.phpnewicallapi/api2/";
	private static final Pattern ACCOUNT = Pattern.compile("\"account\"\\s*:\\s*\"([^\"]*)\"");

	private final Store store;

	UserArea(StubServer server, Store store) {
		this.store = store;
		server.act(WEBAPI + "register_page", this::registerPage);
		server.act(WEBAPI + "send_valid_code", this::sendValidCode);
		server.act(WEBAPI + "register", this::register);
		server.act(LEGACY + "validate.do", this::validate);
		server.act(WEBAPI + "login", this::login);
		server.act(WEBAPI + "zhuanxian", this::zhuanxian);
		server.act(WEBAPI + "back_pwd", this::backPwd);
		server.act(WEBAPI + "update_pwd", this::updatePwd);
		server.act(WEBAPI + "get_phoneinfo", this::phoneInfo);
		server.act(WEBAPI + "chongzhi_fast", this::chongzhiFast);
		server.act(LEGACY + "user.do", this::userInfo);
	}

	/** Whether registering needs an SMS code (the operators' setting). */
	private Object registerPage(Call c) throws JSONException {
		return Call.ok("", new JSONObject().put("is_verify", store.setting("register_verify", "1")));
	}

	private Object sendValidCode(Call c) throws JSONException {
		String phone = c.param("phone");
		if (!isPhone(phone)) {
			return Call.refuse("手机号码格式不正确");
		}
		store.sendCode(phone);
		return Call.ok("验证码已发送", "");
	}

	private Object register(Call c) throws JSONException {
		String phone = c.param("mobile");
		String pass = c.param("pass");
		if (!isPhone(phone) || isEmpty(pass)) {
			return Call.refuse("请输入手机号和密码");
		}
		if (store.account(phone) != null) {
			return Call.refuse("该手机号已注册");
		}
		// "2": the code is checked after registering (validate.do opens the account): send it, flag smsflag
		if ("2".equals(store.setting("register_verify", "1")) && isEmpty(c.param("code"))) {
			store.sendCode(phone);
			return Call.refuse("验证码已发送").put("data", new JSONObject().put("smsflag", "1"));
		}
		if ("1".equals(store.setting("register_verify", "1")) && !store.checkCode(phone, c.param("code"))) {
			return Call.refuse("验证码错误");
		}
		Account a = store.create(phone, pass, c.param("weid"));
		return Call.ok("注册成功", new JSONObject().put("token", store.login(a)));
	}

	/** Legacy registration check: the SMS code of the phone; code 0 and the account number on success. */
	private Object validate(Call c) {
		String phone = c.param("msisdn");
		String pass = c.param("password");
		if (!store.checkCode(phone, c.param("validatecode"))) {
			return Call.xml(1, "验证码错误");
		}
		Account a = store.account(phone);
		if (a == null) {
			a = store.create(phone, pass, store.setting("weid", ""));
		} else if (!a.password.equals(pass)) {
			return Call.xml(2, "密码错误");
		}
		return Call.xml(0, "验证成功", "number", a.number);
	}

	private Object login(Call c) throws JSONException {
		Account a = store.account(c.param("mobile"));
		if (a == null || !a.password.equals(c.param("pass"))) {
			return Call.refuse("手机号或密码错误");
		}
		return Call.ok("登录成功", new JSONObject()
				.put("token", store.login(a))
				.put("phone_fee", a.phoneFee.toPlainString())
				.put("phone_expired_time", a.phoneExpiredTime)
				.put("expired_time", a.expiredTime)
				.put("weid", a.weid)
				.put("account", a.number));
	}

	/** The merchant's service line: of its lines in the data file, the open one shown first. */
	private Object zhuanxian(Call c) throws JSONException {
		JSONObject found = null;
		JSONArray lines = store.list("lines");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			if (line.optString("weid").equals(c.param("weid")) && "1".equals(line.optString("status"))
					&& (found == null || line.optInt("displayorder") < found.optInt("displayorder"))) {
				found = line;
			}
		}
		return found == null ? Call.refuse("暂无专线") : Call.ok("", found);
	}

	/** Finding a password: a new one goes to the phone by SMS. */
	private Object backPwd(Call c) throws JSONException {
		Account a = store.account(c.param("phone"));
		if (a == null) {
			return Call.refuse("该手机号未注册");
		}
		a.password = Store.random(6, "0123456789");
		store.sms(a.phone, "your new password is " + a.password);
		return Call.ok("新密码已发送到您的手机", "");
	}

	private Object updatePwd(Call c) throws JSONException {
		Account a = store.account(c.param("phone"));
		if (a == null || !a.password.equals(c.param("old_password"))) {
			return Call.refuse("原密码错误");
		}
		if (isEmpty(c.param("password"))) {
			return Call.refuse("请输入新密码");
		}
		a.password = c.param("password");
		return Call.ok("密码修改成功", "");
	}

	private Object phoneInfo(Call c) throws JSONException {
		Account a = store.user(c);
		if (a == null) {
			return Call.noToken();
		}
		return Call.ok("", new JSONObject()
				.put("phone_fee", a.phoneFee.toPlainString())
				.put("phone_expired_time", a.phoneExpiredTime)
				.put("expired_time", a.expiredTime)
				.put("user_fee", a.userFee.toPlainString())
				.put("chat_time_balance", "0")
				.put("chat_expired_time", a.expiredTime)
				.put("points", String.valueOf(a.points)));
	}

	/**
	 * A prepaid card of the data file credits the phone's account once (opening the account if the
	 * phone has none, its password sent by SMS); the answer carries the password the app logs in with
	 * and the card's merchant.
	 */
	private Object chongzhiFast(Call c) throws JSONException {
		String phone = c.param("mobile");
		JSONObject card = null;
		JSONArray cards = store.list("cards");
		for (int i = 0; i < cards.length(); i++) {
			if (cards.getJSONObject(i).optString("number").equals(c.param("ka_number"))) {
				card = cards.getJSONObject(i);
			}
		}
		if (card == null || !card.optString("password").equals(c.param("ka_pass"))) {
			return Call.refuse("卡号或密码错误");
		}
		if (!isPhone(phone)) {
			return Call.refuse("手机号码格式不正确");
		}
		synchronized (store) {
			if (!store.usedCards.add(card.optString("number"))) {
				return Call.refuse("该卡已使用");
			}
		}
		String weid = card.optString("weid", store.setting("weid", ""));
		Account a = store.account(phone);
		if (a == null) {
			a = store.create(phone, Store.random(6, "0123456789"), weid);
			store.sms(phone, "your password is " + a.password);
		}
		a.phoneFee = a.phoneFee.add(new BigDecimal(card.optString("amount", "0")));
		LocalDate from = LocalDate.parse(a.phoneExpiredTime);
		if (from.isBefore(LocalDate.now())) {
			from = LocalDate.now();
		}
		a.phoneExpiredTime = from.plusDays(card.optInt("days")).toString();
		a.expiredTime = a.phoneExpiredTime;
		return Call.ok("充值成功", new JSONObject()
				.put("info", "充值" + card.optString("amount") + "元，有效期至" + a.phoneExpiredTime)
				.put("pass", a.password)
				.put("weid", weid));
	}

	/** Legacy profile read: the body is {request={"account":...}}; answers {"code":..,"result":{..}}. */
	private Object userInfo(Call c) throws JSONException {
		Matcher m = ACCOUNT.matcher(c.body);
		String number = m.find() ? m.group(1) : c.param("account");
		Account a = store.accountByNumber(number);
		if (a == null) {
			a = store.account(number);
		}
		JSONObject result = new JSONObject();
		if (a == null) {
			return new JSONObject().put("code", "0").put("result", result.put("code", "0"));
		}
		for (String name : new String[] { "region", "birthday", "sex", "nick", "sing", "head" }) {
			result.put(name, a.profile.optString(name));
		}
		result.put("msisdn", a.phone).put("account", a.number).put("code", "1");
		return new JSONObject().put("code", "1").put("result", result);
	}

	private static boolean isPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
