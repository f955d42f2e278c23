package com.lanrerix.stub.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): messages (api.md area message) - the notices by
 * category and which of them a member read (messagesx.do, viewnotice.do), the platform's pushes
 * (jpush_message), the chat service's dialogs (mydialog) - and the interaction page
 * (get_hudongpage). Operators' data: "messages", "messages_deleted", "pushes", "service_dialogs",
 * "hudong" and the ads of the data file.
 */
class MessageArea {

	private static final String WEBAPI = "webapi.php?act=";
	private static final String LEGACY = "webapi.phpnewicallapi/api2/";

	private final StubServer server;
	private final Store store;
	/** The notices each phone read: "type:id". */
	private final Map<String, Set<String>> read = new HashMap<String, Set<String>>();

	MessageArea(StubServer server, Store store) {
		this.server = server;
		this.store = store;
		server.act(LEGACY + "messagesx.do", this::messages);
		server.act(LEGACY + "viewnotice.do", this::viewNotice);
		server.act(WEBAPI + "jpush_message", this::pushes);
		server.act("chat.service.example ", this::dialogs);
		server.act(WEBAPI + "get_hudongpage", this::interaction);
	}

	/** The notices for the phone (those for everyone and its own), with the ids withdrawn since. */
	private Object messages(Call c) {
		String phone = c.param("msisdn");
		if (store.account(phone) == null) {
			return Call.xml(1, "用户不存在");
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		Call.tag(sb, "code", "0");
		Call.tag(sb, "msg", "");
		String deleted = "," + String.join(",", strings(store.list("messages_deleted"))) + ",";
		JSONArray list = store.list("messages");
		for (int i = 0; i < list.length(); i++) {
			JSONObject m = list.optJSONObject(i);
			String to = m.optString("msisdn");
			if (!to.isEmpty() && !to.equals(phone) || deleted.contains("," + m.optString("id") + ",")) {
				continue;
			}
			sb.append("<item>");
			for (String name : new String[] { "id", "title", "content", "msgversion", "datetime", "type", "instroduction",
					"icon", "img", "url" }) {
				Call.tag(sb, name, m.optString(name));
			}
			sb.append("</item>");
		}
		Call.tag(sb, "deleteid", deleted.substring(1, deleted.length() - 1));
		return sb.append("</response>").toString();
	}

	/** A member opened a notice: kept as read (code 0); an unknown notice is code 1. */
	private Object viewNotice(Call c) {
		String phone = c.param("msisdn");
		JSONArray list = store.list("messages");
		for (int i = 0; i < list.length(); i++) {
			JSONObject m = list.optJSONObject(i);
			if (m.optString("id").equals(c.param("viewid")) && m.optString("type").equals(c.param("type"))) {
				synchronized (read) {
					Set<String> ids = read.get(phone);
					if (ids == null) {
						ids = new HashSet<String>();
						read.put(phone, ids);
					}
					ids.add(c.param("type") + ":" + c.param("viewid"));
				}
				server.log("notice " + c.param("viewid") + " read by " + phone);
				return Call.xml(0, "");
			}
		}
		return Call.xml(1, "消息不存在");
	}

	/** The platform's pushes of the type, newest first. */
	private Object pushes(Call c) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray list = store.list("pushes");
		for (int i = list.length() - 1; i >= 0; i--) {
			JSONObject p = list.getJSONObject(i);
			if (p.optString("type", "1").equals(c.param("type"))) {
				out.put(p);
			}
		}
		return Call.ok("", out);
	}

	/** The chat service's dialogs of the phone (mod=api2.php, action=mydialog). */
	private Object dialogs(Call c) throws JSONException {
		if (!"mydialog".equals(c.param("action"))) {
			return Call.refuse("unknown action");
		}
		JSONArray out = new JSONArray();
		JSONArray list = store.list("service_dialogs");
		for (int i = 0; i < list.length(); i++) {
			JSONObject d = list.getJSONObject(i);
			if (d.optString("mobile").equals(c.param("mobile"))) {
				out.put(d);
			}
		}
		return out.length() == 0 ? Call.refuse("暂无客服消息") : Call.ok("", out);
	}

	/** The interaction page of the merchant: its pages and tools, the share, and its ads in order. */
	private Object interaction(Call c) throws JSONException {
		if (store.user(c) == null) {
			return Call.noToken();
		}
		String weid = c.param("weid");
		JSONObject page = store.data.optJSONObject("hudong");
		if (page == null) {
			return Call.refuse("暂无互动内容");
		}
		JSONObject data = new JSONObject(page.toString());
		JSONArray ads = new JSONArray();
		JSONArray all = store.list("ads");
		for (int i = 0; i < all.length(); i++) {
			JSONObject ad = all.getJSONObject(i);
			if (ad.optString("weid").equals(weid)) {
				int at = ads.length();
				while (at > 0 && ads.getJSONObject(at - 1).optInt("displayorder") > ad.optInt("displayorder")) {
					at--;
				}
				for (int j = ads.length(); j > at; j--) {
					ads.put(j, ads.get(j - 1));
				}
				ads.put(at, ad);
			}
		}
		return Call.ok("", data.put("ads", ads));
	}

	private static String[] strings(JSONArray a) {
		String[] out = new String[a.length()];
		for (int i = 0; i < out.length; i++) {
			out[i] = a.optString(i);
		}
		return out;
	}
}
