/*
 * Wraps common Android launches: SMS compose, a phone call, a map app, the browser, and the
 * contact edit and insert screens. It also checks foreground state and whether a package is
 * installed. Each launch method builds one Intent and starts it from the given Context.
 * launchBaiduMap calls isPkgInstalled first so that nothing starts when the package is absent, and
 * isReception uses StringUtil to reject an empty top package. Some methods catch and print launch
 * failures; others let them reach the caller.
 */
package com.lanrerix.platform.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.net.URISyntaxException;

public class ActivityUtil {

	/***
	 * 发送短信跳转到系统的短信发送界面
	 *
	 * @param number
	 * @param content
	 */
	public static void sendSms(Context context,String number, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+ number));
		// NEW_TASK lets a non-Activity Context, such as an application or service, start the
		// screen without Android throwing.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("sms_body", content);
		// If no app handles smsto, startActivity throws ActivityNotFoundException; catching it
		// here turns the call into a silent no-op.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 发送拨打电话的intent
	 *
	 * @param number
	 */
	public static void sendCall(Context context,String number){
		// There is no try/catch and no NEW_TASK flag, so a missing CALL_PHONE permission or a
		// non-Activity Context raises the exception in the caller.
		Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + number));
		context.startActivity(phoneIntent);
	}


	/**
	 * 启动百度地图APP
	 *
	 * @param cont
	 * @param lat
	 * @param lon
	 * @param address
	 */
	public static boolean launchBaiduMap(Context cont, double lat, double lon,
										 String address) {
		// Returns false without launching anything when the package is missing, leaving the caller
		// to choose another route.
		String pn = "com.baidu.BaiduMap";
		boolean installed = false;
		if (isPkgInstalled(cont, pn)) {
			installed = true;
			// The coordinates are concatenated in Java's default double format, e.g. lat 39.9 and
			// lon 116.4 give location=39.9,116.4.
			String url = "intent://map/geocoder?location=" + lat + "," + lon
					+ "&zoom=19&coord_type=bd09ll&referer=com.collectlife.client#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			try {
				// getIntent parses the whole intent: URI, including scheme and package. If parsing
				// fails, the plain ACTION_VIEW intent is given the package and the raw URL as its
				// data instead.
				i1 = Intent.getIntent(url);
			} catch (URISyntaxException e) {
				i1.setPackage("com.baidu.BaiduMap");
				i1.setData(android.net.Uri.parse(url));
				e.printStackTrace();
			}
			// This call is outside any try block, so a launch failure propagates even though
			// installed has already been set to true.
			cont.startActivity(i1); //启动调用
		}

		return installed;
	}

	/**
	 * 调用系统浏览器 / 系统默认应用打开网页
	 *
	 * @param cont
	 * @param url
	 */
	public static void openUrlBySystem(Context cont, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK allows a non-Activity Context here as well; a URL that no app can open is
		// caught below and only printed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));
		try {
			cont.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断当前应用是否在前台
	 *
	 * 注意：要在AndroidManifest.xml中加入
	 * <uses-permission android:name="android.permission.GET_TASKS"></uses-permission>
	 *
	 * @param context
	 * @return true为前台
	 */
	public static boolean isReception(Context context) {
		try {
			// Reads only the single top task. Any failure, such as an empty task list or a refused
			// task query, is caught and reported as not being in front.
			ComponentName cn = ((ActivityManager.RunningTaskInfo) ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity;
			String currentPackageName = cn.getPackageName();
			if (!StringUtil.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName()))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isPkgInstalled(Context context, String pkg) {
		boolean installed =false;
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package, and that
			// exception alone decides the result.
			context.getPackageManager().getPackageInfo(pkg, 0);
			installed =true;
		} catch(PackageManager.NameNotFoundException e) {
			installed =false;
		}
		return installed;
	}

	public static void editContact(Context ctx, String name){
		ContentResolver cr = ctx.getContentResolver();
		// Matches on the exact display name; when several contacts share it, only the first row is
		// edited. The cursor is closed whether or not a match was found.
		Cursor cc = cr.query(ContactsContract.Contacts.CONTENT_URI, null, "display_name=?", new String[] { name }, null);
		if (cc != null && cc.getCount() > 0) {
			if (cc.moveToFirst()) {
				long contactid = cc.getLong(cc.getColumnIndex(ContactsContract.Contacts._ID));
				String  contact_key = cc.getString(cc.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
				// Pairing the id with the lookup key gives a URI that the contacts app can still
				// resolve if the row id changes.
				Uri u = ContactsContract.Contacts.getLookupUri(contactid, contact_key);
				Intent i = new Intent(Intent.ACTION_EDIT, u);
				i.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS|Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				i.putExtra("addToDefaultDirectory", "");
				ctx.startActivity(i);
			}
		} if(cc!=null)cc.close();
	}


	public static void addContact(Context ctx,String getMobileNum){
		// Opens the system insert screen with only the phone number prefilled; it has no NEW_TASK
		// flag and no exception handling.
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, getMobileNum);
		ctx.startActivity(intent);
	}

}
