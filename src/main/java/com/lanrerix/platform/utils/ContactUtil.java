/*
 * Reads the device contacts provider in three ways: a photo by phone number, a display name by
 * phone number, and a map from every number to its name. getHeadImg resolves a raw contact id
 * through the phone filter URI and passes it to getContactPhoto5, which loads the photo blob.
 * getContactName builds its selection with getSelector, which normalizes the number and also tries
 * '+86' variants. Each query's cursor is closed after use, and most failures are caught, so
 * callers get null, a possibly partial map, or the input number back.
 */
package com.lanrerix.platform.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import java.util.HashMap;
import java.util.Map;

public final class ContactUtil {
	private ContactUtil(){}


	/**
	 * 获取头像的operate
	 * @param c
	 * @param personId
	 * @return
	 */
	private static Bitmap getContactPhoto5(Context c, long personId) {
		// Starting with an empty array lets the length check below cover the no-row case too.
		byte[] data = new byte[0];
		Uri u = Uri.parse("content://com.android.contacts/data");

		// personId is matched as a raw contact id, and the photo row keeps its image bytes in the
		// data15 column.
		String where = "raw_contact_id = " + personId + " AND mimetype ='vnd.android.cursor.item/photo'";
		Cursor cursor = c.getContentResolver().query(u, null, where, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			data = cursor.getBlob(cursor.getColumnIndex("data15"));
		}
		if (cursor != null) cursor.close();

		Bitmap bitmap = null;
		// getBlob can return null for a row without an image; in that case, and for an empty
		// array, the method returns null instead of decoding.
		if (data != null && data.length != 0)
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		return bitmap;
	}

	/***
	 * 根据号码获取头像
	 * @param phoneNum
	 * @return
	 */
	public static Bitmap getHeadImg(Context context,String phoneNum) {

		Bitmap bitmap = null;
		Cursor cursorCantacts = null;
		try {
			// The number is appended unencoded to the phone filter path, and the provider returns
			// the matching data rows.
			Uri uriNumber2Contacts = Uri.parse("content://com.android.contacts/data/phones/filter/" + phoneNum);
			cursorCantacts = context.getContentResolver().query(uriNumber2Contacts, null, null, null, null);

			if (cursorCantacts != null && cursorCantacts.getCount()>0) {
				// Only the first matching row is used; its raw_contact_id is what getContactPhoto5
				// expects.
				cursorCantacts.moveToFirst();
				Long contactID = cursorCantacts.getLong(cursorCantacts.getColumnIndex("raw_contact_id"));
				if (contactID != null) {
					bitmap = getContactPhoto5(context, contactID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursorCantacts!=null)cursorCantacts.close();
		}
		return bitmap;
	}

	public static String getContactName(Context context, String phoneNumber) {
		// Falls back to the input number when the selector is empty, when no row matches, or when
		// the query throws.
		String ret = phoneNumber;
		Cursor curosr = null;
		try {
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			String displayname = ContactsContract.PhoneLookup.DISPLAY_NAME;
			String selector = getSelector(phoneNumber);
			if (StringUtil.isEmpty(selector))
				return ret;

			curosr = context.getContentResolver().query(uri, null, selector, null, null);
			if (curosr != null && curosr.moveToFirst()) {
				// getColumnIndexOrThrow throws if the column is absent; the catch logs the error
				// and the original number is returned.
				ret =  curosr.getString(curosr.getColumnIndexOrThrow(displayname));
			}
		} catch (Exception e) {
			LogUtil.e("ContactUtils", "exception occurs", e);
		} finally {
			if(curosr != null)curosr.close();
		}
		return ret;
	}
	
	public static Map<String, String> getContactAll(Context context) {
		Map<String, String> data = new HashMap<String, String>();
		Cursor cursor = null;
		String[] projection = {PhoneLookup.DISPLAY_NAME, Phone.NUMBER};
		try {
			cursor = context.getContentResolver().query(Phone.CONTENT_URI, projection, null, null, null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
				String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
				if (number != null) {
					// Normalization example: "+86 138-0000-1111" becomes "+8613800001111" here,
					// then "13800001111" after the +86 step below.
					number = number.replaceAll("-", "").replaceAll(" ", "");
					if (number.length() > 3) { // 11
						if (number.indexOf("+86") != -1)// 去+86
							number = number.substring(3);
					}
					// A number stored as "8613800001111" also ends up as "13800001111", so both
					// prefixed forms share one key.
					if (number.length() > 2) {// 10
						if(number.substring(0, 2).equals("86"))//去86
							number = number.substring(2);
					}
				}
				// The first contact wins for each normalized number, and each entry is stored
				// under three keys: bare, '+86'-prefixed and '12520'-prefixed. A null number is
				// stored as well, under the keys null, "+86null" and "12520null".
				if (!data.containsKey(number)) {
					data.put(number, name);
					data.put("+86" + number, name);
					data.put("12520" + number, name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return data;
	}

	/**
	 * Builds a raw SQL selection over data1. Example: input "+86 138-0000" is cleaned to
	 * "+861380000", and the selection compares data1 with "+861380000", "+86+861380000" and,
	 * because the cleaned number contains '+', with "1380000".
	 */
	private static String getSelector(String phoneNumber) {
		if (StringUtil.isEmpty(phoneNumber))
			return null;

		phoneNumber = phoneNumber.replaceAll("-", "");
		// 转义单引号，防止拼接进查询条件时被注入
		String curPhone = phoneNumber.replaceAll(" ", "").replace("'", "''");
		// Nested SQL replace() calls strip '-' and ' ' from the stored number, mirroring how the
		// input is cleaned, so formatting on either side does not block a match.
		String replaceNumber = "replace(replace(data1, '-', ''), ' ', '')";
		StringBuilder buf = new StringBuilder();
		buf.append(replaceNumber).append("='").append(curPhone).append("'")
				.append(" or ").append(replaceNumber).append("='")
				.append("+86" + curPhone).append("'");
		// substring(3) drops the first three characters on the assumption of a "+86" prefix. It
		// applies whenever a '+' appears anywhere in a number longer than three characters.
		if (curPhone.indexOf('+') != -1 && (curPhone.length() > 3)) {
			buf.append(" or ").append(replaceNumber).append("='").append(curPhone.substring(3)).append("'");
		}
		return buf.toString();
	}

}
