package com.lanrerix.client.common;

import com.lanrerix.client.model.ContactModel;

import java.util.Comparator;

/**
 * Orders contacts by their letter group, A to Z with "#" last, then by pinyin and name.
 */
public class ContactComparator implements Comparator<ContactModel> {

	@Override
	public int compare(ContactModel lhs, ContactModel rhs) {
		String l = lhs.getFirstLetter() == null ? "#" : lhs.getFirstLetter();
		String r = rhs.getFirstLetter() == null ? "#" : rhs.getFirstLetter();
		if (!l.equals(r)) {
			if ("#".equals(l)) {
				return 1;
			}
			if ("#".equals(r)) {
				return -1;
			}
			return l.compareTo(r);
		}
		int c = nullToEmpty(lhs.getPinyin()).compareToIgnoreCase(nullToEmpty(rhs.getPinyin()));
		if (c != 0) {
			return c;
		}
		return nullToEmpty(lhs.getName()).compareTo(nullToEmpty(rhs.getName()));
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
