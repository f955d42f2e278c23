package com.lanrerix.client.common;

import android.os.Environment;

/**
 * Client-wide constants and run-time flags, plus the folders the client keeps its files in.
 */
public class ClientConfig {

	/**
	 * Admin account and password entered on the admin login screen, sent with ad uploads.
	 */
	public static String AdminAccount;
	public static String AdminPassword;

	/**
	 * Set while the register screen waits for a verification code.
	 */
	public static boolean CLIENT_MODE_VERIFICATION = true;

	/**
	 * Comma separated message ids the server asked to remove, applied on the next message load.
	 */
	public static String DELETEID;

	/**
	 * Height of the keypad, measured once and reused for the ad above it.
	 */
	public static int KeyboardAdHeight = 0;

	/**
	 * True after a callback request, so the server's incoming call is answered automatically.
	 */
	public static boolean TIME_IN_CALLBACK = false;

	/**
	 * True while the user dials through the system dialer, so the outgoing call is not caught.
	 */
	public static boolean TIME_IN_SYSCALL = false;

	/**
	 * Folders and files on external storage; folder paths end with a slash.
	 */
	public static class Path {
		public static String ClientDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shop5_sm8834/";
		public static String NoMediaPath = ClientDir + ".nomedia";
		public static String ClientCacheDir = ClientDir + "cache/";
		public static String ClientCacheImageDir = ClientCacheDir + "image/";
		public static String ClientCacheAdDir = ClientCacheDir + "ad/";
		public static String ClientDownloadDir = ClientDir + "download/";
		public static String IDcardpositivePath = ClientDir + "idcard_positive/";
		public static String IDcardoppositePath = ClientDir + "idcard_opposite/";
		public static String businesslicensePath = ClientDir + "business_license/";
	}
}
