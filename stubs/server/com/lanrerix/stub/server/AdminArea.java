package com.lanrerix.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): the ad administration's legacy acts (api.md "Admin / ad
 * upload"): an operator of the data file's "admins" logs in, lists the ads of a slot (position), uploads a
 * picture as a new ad, replaces an ad's picture or link, deletes one. The ads start as the data file's
 * "admin_ads" and change while the stand-in runs. Uploads come as multipart forms; a new ad needs its
 * picture, and every change needs the operator's account and password.
 */
class AdminArea {

	private static final String LEGACY = "webapi.phpnewicallapi/api2/";

	private final Store store;
	private final StubServer server;
	private final List<JSONObject> ads = new ArrayList<JSONObject>();
	private int nextId = 1000;

	AdminArea(StubServer server, Store store) {
		this.server = server;
		this.store = store;
		JSONArray given = store.list("admin_ads");
		for (int i = 0; i < given.length(); i++) {
			ads.add(given.optJSONObject(i));
		}
		server.act(LEGACY + "yadminlogin.do", this::login);
		server.act(LEGACY + "yadvertlist.do", this::list);
		server.act(LEGACY + "yuploadpicture.do", c -> save(c, false));
		server.act(LEGACY + "yupdatepicture.do", c -> save(c, true));
		server.act(LEGACY + "ydeletepicture.do", this::delete);
	}

	private boolean admin(String account, String password) {
		JSONArray admins = store.list("admins");
		for (int i = 0; i < admins.length(); i++) {
			JSONObject a = admins.optJSONObject(i);
			if (a.optString("account").equals(account) && a.optString("password").equals(password)) {
				return true;
			}
		}
		return false;
	}

	/** Code 0 for an operator's account and password, -1 otherwise. */
	private Object login(Call c) {
		if (!admin(c.param("adminaccount"), c.param("adminpassword"))) {
			return Call.xml(-1, "账号或密码错误");
		}
		return Call.xml(0, "登录成功");
	}

	/** The ads of the slot (type), one item each. */
	private synchronized Object list(Call c) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		Call.tag(sb, "code", "0");
		Call.tag(sb, "msg", "");
		for (JSONObject ad : ads) {
			if (ad.optString("position").equals(c.param("type"))) {
				sb.append("<item>");
				for (String k : new String[] { "id", "imgurl", "opentype", "url", "title" }) {
					Call.tag(sb, k, ad.optString(k));
				}
				Call.tag(sb, "type", ad.optString("position"));
				sb.append("</item>");
			}
		}
		return sb.append("</response>").toString();
	}

	/** A new ad (its picture required) or the changes of one (advertid; a new picture is optional). */
	private synchronized Object save(Call c, boolean update) {
		Map<String, String> form = multipart(c.body);
		if (!admin(form.get("adminaccount"), form.get("adminpassword"))) {
			return Call.xml(-1, "无权限");
		}
		String file = form.get("file");
		JSONObject ad;
		try {
			if (update) {
				ad = find(form.get("advertid"));
				if (ad == null) {
					return Call.xml(1, "广告不存在");
				}
			} else {
				if (file == null) {
					return Call.xml(1, "请选择图片");
				}
				ad = new JSONObject().put("id", String.valueOf(nextId++)).put("position", form.get("position"));
				ads.add(ad);
			}
			if (file != null) {
				ad.put("imgurl", "http://203.0.113.10/attachment/ad/" + ad.getString("id") + "_" + file);
			}
			ad.put("opentype", form.get("opentype")).put("url", String.valueOf(form.get("openurl")))
					.put("title", String.valueOf(form.get("iconname")));
		} catch (JSONException e) {
			return Call.xml(1, e.getMessage());
		}
		server.log("ad " + (update ? "updated" : "uploaded") + ": " + ad);
		return Call.xml(0, update ? "更新成功" : "上传成功");
	}

	private synchronized Object delete(Call c) {
		JSONObject ad = find(c.param("advertid"));
		if (ad == null) {
			return Call.xml(1, "广告不存在");
		}
		ads.remove(ad);
		return Call.xml(0, "删除成功");
	}

	private JSONObject find(String id) {
		for (JSONObject ad : ads) {
			if (ad.optString("id").equals(id)) {
				return ad;
			}
		}
		return null;
	}

	/** The fields of a multipart form; a file part gives its file name. */
	static Map<String, String> multipart(String body) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		int eol = body.indexOf("\r\n");
		if (!body.startsWith("--") || eol < 0) {
			return out;
		}
		String boundary = body.substring(0, eol);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			int file = part.indexOf("filename=\"");
			String value = file >= 0 && file < head ? part.substring(file + 10, part.indexOf('"', file + 10))
					: part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			out.put(key, value);
		}
		return out;
	}
}
