package com.lanrerix.stub.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the server stand-in (see StubServer): the settings screens' legacy acts (api.md, area
 * "setting"/"user") - the info pages (message.do: expense, help, about, as the operators wrote them
 * in the data file's "info"), and the users' feedback (opinion.do), kept while the stand-in runs.
 */
class SettingArea {

	private static final String LEGACY = "webapi.phpnewicallapi/api2/";

	/** One feedback as it came in. */
	static class Opinion {
		final String text;
		final String type;
		final String time;

		Opinion(String text, String type, String time) {
			this.text = text;
			this.type = type;
			this.time = time;
		}
	}

	private final StubServer server;
	private final Store store;
	final List<Opinion> opinions = new CopyOnWriteArrayList<Opinion>();

	SettingArea(StubServer server, Store store) {
		this.server = server;
		this.store = store;
		server.act(LEGACY + "message.do", this::info);
		server.act(LEGACY + "opinion.do", this::opinion);
	}

	/** The info page of the type (code 0), or code 1 when the operators wrote none of that type. */
	private Object info(Call c) {
		JSONArray pages = store.list("info");
		for (int i = 0; i < pages.length(); i++) {
			JSONObject page = pages.optJSONObject(i);
			if (page != null && page.optString("type").equals(c.param("type"))) {
				return Call.xml(0, "", "title", page.optString("title"), "msg_version", page.optString("msg_version"),
						"content", page.optString("content"), "datetime", page.optString("datetime"));
			}
		}
		return Call.xml(1, "暂无内容");
	}

	/** Keeps the feedback (code 0); an empty text is refused (code 1). */
	private Object opinion(Call c) {
		String text = c.param("opinion");
		if (text == null || text.trim().isEmpty()) {
			return Call.xml(1, "请输入您的意见");
		}
		String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		opinions.add(new Opinion(text, c.param("type"), time));
		server.log("feedback (type " + c.param("type") + "): " + text);
		return Call.xml(0, "提交成功，感谢您的意见");
	}
}
