package com.lanrerix.platform.base.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A tree of values read by path: "data|token" walks the key data, then token. JSON objects are
 * BaseItems, arrays are Lists and scalars are kept as their JSON text (numbers read as strings,
 * strings as numbers); an absent path gives null, or 0 / the default for the number getters.
 */
public class BaseItem implements Serializable {

	private static final long serialVersionUID = -2931871390244416117L;

	/** 路径分隔符 */
	public static final String SEPARATOR = "|";

	private final Map<String, Object> values = new HashMap<String, Object>();

	public BaseItem() {
	}

	/**
	 * 由JSON文本构造，根必须是对象
	 */
	public static BaseItem parse(String json) throws JSONException {
		return fromJson(new JSONObject(new TextTokener(json)));
	}

	private static BaseItem fromJson(JSONObject obj) {
		BaseItem item = new BaseItem();
		for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
			String key = keys.next();
			item.values.put(key, convert(obj.opt(key)));
		}
		return item;
	}

	private static Object convert(Object value) {
		if (value instanceof JSONObject) {
			return fromJson((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(convert(array.opt(i)));
			}
			return list;
		}
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		return value.toString();
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String path) {
		if (path == null) {
			return null;
		}
		Object current = this;
		int start = 0;
		while (true) {
			int end = path.indexOf(SEPARATOR, start);
			String key = end < 0 ? path.substring(start) : path.substring(start, end);
			if (current instanceof BaseItem) {
				current = ((BaseItem) current).values.get(key);
			} else if (current instanceof Map) {
				current = ((Map<?, ?>) current).get(key);
			} else {
				return null;
			}
			if (end < 0 || current == null) {
				return current;
			}
			start = end + 1;
		}
	}

	/**
	 * 列表；单个对象时返回只含它的列表；其他情况返回null
	 */
	@SuppressWarnings("unchecked")
	public List<BaseItem> getItems(String path) {
		Object value = get(path);
		if (value instanceof List) {
			return (List<BaseItem>) value;
		}
		if (value instanceof BaseItem) {
			return Collections.singletonList((BaseItem) value);
		}
		return null;
	}

	public String getString(String path) {
		Object value = get(path);
		if (value == null) {
			return null;
		}
		if (value instanceof List) {
			return new JSONArray(toJson((List<?>) value)).toString();
		}
		return value instanceof BaseItem ? ((BaseItem) value).toJson().toString() : value.toString();
	}

	public String getString(String path, String defaultv) {
		String value = getString(path);
		return value == null ? defaultv : value;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int defaultv) {
		Number n = getNumber(path);
		return n == null ? defaultv : n.intValue();
	}

	public long getLong(String path) {
		return getLong(path, 0L);
	}

	public long getLong(String path, long defaultv) {
		Number n = getNumber(path);
		return n == null ? defaultv : n.longValue();
	}

	public float getFloat(String path) {
		return getFloat(path, 0f);
	}

	public float getFloat(String path, float defaultv) {
		Number n = getNumber(path);
		return n == null ? defaultv : n.floatValue();
	}

	public double getDouble(String path) {
		return getDouble(path, 0d);
	}

	public double getDouble(String path, double defaultv) {
		Number n = getNumber(path);
		return n == null ? defaultv : n.doubleValue();
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean defaultv) {
		Object value = get(path);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof String) {
			String s = ((String) value).trim();
			if ("true".equalsIgnoreCase(s)) {
				return true;
			}
			if ("false".equalsIgnoreCase(s)) {
				return false;
			}
		}
		return defaultv;
	}

	private Number getNumber(String path) {
		Object value = get(path);
		if (value instanceof Number) {
			return (Number) value;
		}
		if (value instanceof String) {
			String s = ((String) value).trim();
			try {
				return Long.valueOf(s);
			} catch (NumberFormatException e) {
				try {
					return Double.valueOf(s);
				} catch (NumberFormatException e2) {
					return null;
				}
			}
		}
		return null;
	}

	private JSONObject toJson() {
		JSONObject obj = new JSONObject();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			try {
				obj.put(e.getKey(), toJsonValue(e.getValue()));
			} catch (JSONException ex) {
				// a non-finite number: left out
			}
		}
		return obj;
	}

	private static Object toJsonValue(Object value) {
		if (value instanceof BaseItem) {
			return ((BaseItem) value).toJson();
		}
		if (value instanceof List) {
			return new JSONArray(toJson((List<?>) value));
		}
		return value == null ? JSONObject.NULL : value;
	}

	private static List<Object> toJson(List<?> list) {
		List<Object> out = new ArrayList<Object>(list.size());
		for (Object o : list) {
			out.add(toJsonValue(o));
		}
		return out;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	/**
	 * Keeps a number's text as written ("20000.00" stays "20000.00").
	 */
	private static class TextTokener extends JSONTokener {
		TextTokener(String in) {
			super(in);
		}

		@Override
		public Object nextValue() throws JSONException {
			char c = nextClean();
			back();
			if (c != '-' && (c < '0' || c > '9')) {
				return super.nextValue();
			}
			StringBuilder sb = new StringBuilder();
			while (more()) {
				char n = next();
				if (",:]} \t\r\n".indexOf(n) >= 0) {
					back();
					break;
				}
				sb.append(n);
			}
			return sb.toString();
		}
	}
}
