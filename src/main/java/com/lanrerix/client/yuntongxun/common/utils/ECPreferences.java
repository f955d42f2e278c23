package com.lanrerix.client.yuntongxun.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrerix.client.yuntongxun.common.CCPAppManager;

import java.io.InvalidClassException;

/**
 * The VoIP/IM preferences, kept in their own SharedPreferences file.
 */
public class ECPreferences {

	private static final String PREFERENCES_NAME = "ec_preferences";

	public static SharedPreferences getSharedPreferences() {
		return CCPAppManager.getContext().getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Stores the value under the setting's key; it must be of the type of the setting's default.
	 * commit true writes at once, otherwise in the background.
	 */
	public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
			throws InvalidClassException {
		Object def = setting.getDefaultValue();
		if (value == null || !def.getClass().isInstance(value)) {
			throw new InvalidClassException(setting.getId() + " takes "
					+ def.getClass().getSimpleName());
		}
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		if (value instanceof String) {
			editor.putString(setting.getId(), (String) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(setting.getId(), (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(setting.getId(), (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(setting.getId(), (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(setting.getId(), (Float) value);
		}
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
