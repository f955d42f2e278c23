package com.lanrerix.client.common;

import android.content.Context;

import com.lanrerix.client.model.ContactModel;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Turns names into pinyin (full spelling, lower case) and jianpin (initials, upper case) for the
 * contact index and the keypad search; the conversion itself is pinyin4j's.
 */
public class PinyinUtil {

	private static PinyinUtil instance;
	private HanyuPinyinOutputFormat format;

	private PinyinUtil() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized PinyinUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PinyinUtil();
		}
		return instance;
	}

	/**
	 * The first reading of a Chinese character, or null for any other character.
	 */
	private String toPinyin(char c) {
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (all != null && all.length > 0) {
				return all[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Full pinyin in lower case, e.g. "张三" gives "zhangsan"; other characters are kept, spaces
	 * dropped.
	 */
	public String getPinyin(String name) {
		StringBuilder sb = new StringBuilder();
		if (name == null) {
			return "";
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (Character.isWhitespace(c)) {
				continue;
			}
			String py = toPinyin(c);
			sb.append(py != null ? py : String.valueOf(Character.toLowerCase(c)));
		}
		return sb.toString();
	}

	/**
	 * Initials in upper case, e.g. "张三" gives "ZS" and "Tom Lee" gives "TOMLEE"; other characters
	 * are kept, spaces dropped.
	 */
	public String getJianPin(String name) {
		StringBuilder sb = new StringBuilder();
		if (name == null) {
			return "";
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (Character.isWhitespace(c)) {
				continue;
			}
			String py = toPinyin(c);
			sb.append(py != null ? py.charAt(0) : c);
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * Whether the contact's initials or full pinyin contain the pattern (a regular expression such
	 * as "[abc][def]"), ignoring case. A pattern that is not a valid expression matches nothing.
	 */
	public boolean contains(String regex, ContactModel model) {
		if (regex == null || regex.length() == 0 || model == null) {
			return false;
		}
		Pattern p;
		try {
			p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		} catch (PatternSyntaxException e) {
			return false;
		}
		String jianpin = model.getJianpin();
		String pinyin = model.getPinyin();
		return (jianpin != null && p.matcher(jianpin).find())
				|| (pinyin != null && p.matcher(pinyin).find());
	}
}
