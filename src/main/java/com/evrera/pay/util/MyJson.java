package com.evrera.pay.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON与Map/List互转；嵌套的对象、数组按JSON文本取值
 */
public class MyJson {
	private static final String logTag = MyJson.class.getSimpleName();

	public static Map<String, String> jsonToMap(String json) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject obj = new JSONObject(json);
			for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, obj.isNull(key) ? null : obj.get(key).toString());
			}
		} catch (JSONException e) {
			UmfLog.e(logTag, e.getMessage(), e);
		}
		return map;
	}

	public static List jsonToList(String json) {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(jsonToMap(array.getJSONObject(i).toString()));
			}
		} catch (JSONException e) {
			UmfLog.e(logTag, e.getMessage(), e);
		}
		return list;
	}

	public static String mapToString(Map map) {
		JSONObject obj = new JSONObject();
		try {
			for (Object o : map.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				obj.put(String.valueOf(entry.getKey()), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
			}
		} catch (JSONException e) {
			UmfLog.e(logTag, e.getMessage(), e);
		}
		return obj.toString();
	}
}
