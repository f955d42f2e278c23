package com.evrera.pay.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.evrera.pay.code.UmfContext;

/**
 * 设备信息；系统不给（无权限等）的项为空串
 */
public class DeviceInfo {

	private static Context context() {
		return UmfContext.getInstance();
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public static String imei() {
		try {
			return StringUtil2.sanitize(telephony().getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String imsi() {
		try {
			return StringUtil2.sanitize(telephony().getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String androidId() {
		return StringUtil2.sanitize(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/**
	 * 设备标识：IMEI，取不到时为androidId
	 */
	public static String deviceId() {
		String imei = imei();
		return imei.length() > 0 ? imei : androidId();
	}

	@SuppressWarnings("deprecation")
	public static String serial() {
		return StringUtil2.sanitize(Build.SERIAL);
	}

	public static String resolution() {
		DisplayMetrics dm = context().getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	@SuppressWarnings("deprecation")
	public static String wlanMac() {
		try {
			WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info == null ? "" : StringUtil2.sanitize(info.getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}
}
