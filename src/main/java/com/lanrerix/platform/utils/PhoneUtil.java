package com.lanrerix.platform.utils;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class PhoneUtil {

	/**
	 * 判断是否时系统电话号码
	 * 
	 * @param number
	 * @return true 系统电话号码 false 普通电话号码
	 */
	public static boolean isSystemPhoneCall(String number) {
		// Null, fewer than 4 characters, or containing that fixed number anywhere counts as a
		// system number.
		if (number == null || number.length() < 4
				|| number.indexOf("13800138000") != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否为手机号码
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isMobileNumber(String phoneNumber) {
		// The optional country prefix is followed by 1, one of the digits 3,4,5,7,8 (the commas in
		// the class also admit ','), and nine more digits, so "8613812345678" matches.
		String reg = "(\\+86|86|0086)?1[3,4,5,7,8]{1}\\d{9}";
		if (phoneNumber != null && phoneNumber.matches(reg)) {
			return true;
		}
		return false;
	}
	/**
	 * 判断是否是固话号码
	 * @param phone
	 * @return
	 */
	public static boolean isfixphone(String phone){
		// The length is checked first, so a null phone throws instead of returning false. Numbers
		// starting with 0, 1 or 9 are excluded.
		if(phone.length() >=6 && phone.length()<=9
				&& !phone.startsWith("0") && !phone.startsWith("1") 
				&& !phone.startsWith("9")){
			return true;
		}
		return false;
	}

	public static boolean isTelNumber(String str) {
		// The prefix is removed before the check, so "+86 138..." is tested as its bare digits.
		// The length must end up between 3 and 20.
		str = removePrefix(str);
		return StringUtil.isNumeric(str) && str.length() >= 3
				&& str.length() <= 20;
	}

	/**
	 * 将手机号码中间几位打上*号
	 * 
	 * @param phone
	 */
	public static String hidePhoneNumber(String phone) {
		if (!StringUtil.isEmpty(phone)) {
			String temp = removePrefix(phone);
			// The result comes from the cleaned number, not the raw input, e.g. "+86
			// 138-1234-5678" becomes "138****5678"; a shorter number keeps at most its first 3
			// digits, e.g. "10086" becomes "100****".
			phone = temp.substring(0, Math.min(3, temp.length())) + "****" + temp.substring(Math.min(7, temp.length()));
		}

		return phone;
	}

	/** 去除多余符号 */
	public static String formatPhonenumber(String phone) {
		if(phone != null) {
			phone = phone.replaceAll(" ", "");
			phone = phone.replaceAll("-", "");
		}
		return phone;
	}

	/**去除空格、"-"和"+"
	 * @param phone
	 */
	public static String removeSimplePrefix(String phone){
		if(phone != null) {
			phone = phone.replaceAll(" ", "");
			phone = phone.replaceAll("-", "");
			phone = phone.replace("+", "");
		}
		return phone;
	}

	/**
	 * 把手机号码前的 无用字符清除
	 * 
	 * @param phone
	 * @return
	 */
	public static String removePrefix(String phone) {
		// Any runtime failure is printed and the input is returned as cleaned so far, so callers
		// always get a String back or null for null.
		try {
			if (phone != null) {
				phone = phone.replaceAll(" ", "");
				phone = phone.replaceAll("-", "");
				phone = phone.replace("+", "");

				// A leading "86" is dropped only when the length is not 7 or 8, so short local
				// numbers that happen to start with 86 are kept whole.
				if (phone.matches("^86.*")
						&& (phone.length() != 7 && phone.length() != 8)) {
					phone = phone.substring(2);
				}
				// Only the first alternative carries the ^ anchor, but matches() must match the
				// whole string anyway, so each prefix counts only at the start. Five characters
				// are then cut, e.g. "1795113812345678" becomes "13812345678".
				if (phone.matches("^12593.*|17951.*|17909.*|17911.*")) {
                    phone = phone.substring(5);
                }

                // A 12-digit result whose last 11 digits form a mobile number has its first digit
                // dropped, e.g. "013812345678" becomes "13812345678".
                if (phone.length() == 12) {
                    String temp = phone.substring(1, phone.length());
                    boolean isMobile = isMobileNumber(temp);

                    if (isMobile) {
                        phone = temp;
                    }
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return phone;
	}

	/**
	 * 挂断电话
	 * 
	 * @param context
	 */
	public static void endCall(Context context) {
		TelephonyManager telMag = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		Class<TelephonyManager> c = TelephonyManager.class;

		try {
			// getITelephony is not public on TelephonyManager, so it is looked up by name and
			// opened with setAccessible. All failures are printed and ignored.
			Method mthEndCall = c.getDeclaredMethod("getITelephony",
					new Class[0]);
			mthEndCall.setAccessible(true);
			ITelephony iTel = (ITelephony) mthEndCall.invoke(telMag,
					new Object[0]);

			// endCall is gone from the SDK's ITelephony, so it is called by name.
			ITelephony.class.getMethod("endCall").invoke(iTel);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 尝试关闭电话
	 * 
	 * @param context
	 */
	public static void endCallRestart(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage("com.android.providers.telephony");
		am.restartPackage("com.android.phone");
	}

	/**
	 * 电话麦克风静音开关
	 * 
	 * @param context
	 */
	public static void callMuteSwitch(Context context) {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// This toggles the current state, so two calls restore the original mute setting.
		am.setMicrophoneMute(!am.isMicrophoneMute());
	}

	/**
	 * 电话喇叭开关
	 * 
	 * @param context
	 */
	public static void callSpeakerSwitch(Context context) {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// This toggles the current state, so two calls restore the original speaker setting.
		am.setSpeakerphoneOn(!am.isSpeakerphoneOn());
	}

	/**
	 * 利用aidl 接听电话
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static void answerCallAidl(Context context) throws Exception {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The runtime class of the service object is used, so the hidden method must be declared
		// on that exact class.
		Class<?> telephonyClass = Class.forName(telephonyManager.getClass()
				.getName());
		Method method;
		method = telephonyClass.getDeclaredMethod("getITelephony");
		method.setAccessible(true);// 私有化函数也能使用
		ITelephony telephony = (ITelephony) method.invoke(telephonyManager);
		try {
			ITelephony.class.getMethod("answerRingingCall").invoke(telephony);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 模拟插入耳机并按下耳机按键来接听电话
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static void answerCallHeadset(Context context) throws Exception {
		// As the first step, we simulate a
		// headset with microphone being plugged in:

		Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
		// The plug broadcast reaches only receivers registered at runtime. A state of 1 means
		// plugged in, and it is sent before the button press.
		intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		intent.putExtra("state", 1);
		intent.putExtra("microphone", 1);
		intent.putExtra("name", "Headset");
		context.sendOrderedBroadcast(intent,
				"android.permission.CALL_PRIVILEGED");

		// Then we emulate pushing the headset button
		KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_HEADSETHOOK);
		intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		intent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
		context.sendOrderedBroadcast(intent,
				"android.permission.CALL_PRIVILEGED");

		KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_HEADSETHOOK);
		intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		intent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
		context.sendOrderedBroadcast(intent,
				"android.permission.CALL_PRIVILEGED");

		// we unplug the headset
		intent = new Intent(Intent.ACTION_HEADSET_PLUG);
		intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		// A state of 0 reports the headset as removed again, after the press and release.
		intent.putExtra("state", 0);
		intent.putExtra("microphone", 1);
		intent.putExtra("name", "Headset");
		context.sendOrderedBroadcast(intent,
				"android.permission.CALL_PRIVILEGED");

	}

	/**
	 * 模拟耳机按键接听电话
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static void answerCallButton(Context context) throws Exception {
		// Simulate key press

		KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_HEADSETHOOK);
		Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
		context.sendOrderedBroadcast(downIntent,
				"android.permission.CALL_PRIVILEGED");

		KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_HEADSETHOOK);
		Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
		context.sendOrderedBroadcast(upIntent,
				"android.permission.CALL_PRIVILEGED");

	}

	/**
	 * 模拟在屏幕 (40, 230) 处点击来接听电话
	 */
	public static void answerCallPointer() {
		Instrumentation inst = new Instrumentation();
		long time = SystemClock.uptimeMillis();
		long eventtime = SystemClock.uptimeMillis();
		// Down and up are sent at the same fixed coordinates. Each event is recycled after the
		// synchronous send, so it must not be used afterwards.
		MotionEvent down = MotionEvent.obtain(time, eventtime,
				MotionEvent.ACTION_DOWN, 40, 230, 0);
		inst.sendPointerSync(down);
		down.recycle();

		long time2 = SystemClock.uptimeMillis();
		long eventtime2 = SystemClock.uptimeMillis();
		MotionEvent up = MotionEvent.obtain(time2, eventtime2,
				MotionEvent.ACTION_UP, 40, 230, 0);
		inst.sendPointerSync(up);
		up.recycle();
	}

	/**
	 * 小米手机进行拨号
	 */
	public static void dialNumberForXiaoMi(Context context, String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClassName("com.android.contacts",
				"com.android.contacts.activities.TwelveKeyDialer");
		intent.setData(Uri.parse("tel:" + phoneNumber));
		context.startActivity(intent);
	}

}
