package com.lanrerix.client.yuntongxun.common.utils;

/**
 * Keys of the VoIP/IM preferences, each with its default value.
 */
public enum ECPreferenceSettings {

	/**
	 * The account registered automatically for the VoIP service.
	 */
	SETTINGS_REGIST_AUTO("com.lanrerix.client.ec.SETTINGS_REGIST_AUTO", ""),

	/**
	 * The contact whose chat is open, empty when none.
	 */
	SETTING_CHATTING_CONTACTID("com.lanrerix.client.ec.SETTING_CHATTING_CONTACTID", "");

	private final String mId;
	private final Object mDefaultValue;

	ECPreferenceSettings(String id, Object defaultValue) {
		mId = id;
		mDefaultValue = defaultValue;
	}

	public String getId() {
		return mId;
	}

	public Object getDefaultValue() {
		return mDefaultValue;
	}
}
