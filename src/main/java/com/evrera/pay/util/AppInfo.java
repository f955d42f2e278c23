package com.evrera.pay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.evrera.pay.code.UmfContext;

import java.io.File;

/**
 * 宿主应用及已安装应用的信息
 */
public class AppInfo {

	private static Context context() {
		return UmfContext.getInstance();
	}

	private static PackageInfo packageInfo(int flags) {
		try {
			return context().getPackageManager().getPackageInfo(context().getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isInstalled(String packageName) {
		try {
			context().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppInstalled(String packageName) {
		return isInstalled(packageName);
	}

	/**
	 * @return 宿主应用中名为lib{name}.so的库的路径，没有时为null
	 */
	public static String getLibPath(String name) {
		File lib = new File(context().getApplicationInfo().nativeLibraryDir, "lib" + name + ".so");
		return lib.exists() ? lib.getAbsolutePath() : null;
	}

	/**
	 * @return 宿主应用签名证书（十六进制），取不到时为空串
	 */
	@SuppressWarnings("deprecation")
	public static String signature() {
		PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
		if (info == null || info.signatures == null || info.signatures.length == 0) {
			return "";
		}
		Signature signature = info.signatures[0];
		return signature.toCharsString();
	}

	@SuppressWarnings("deprecation")
	public static int versionCode() {
		PackageInfo info = packageInfo(0);
		return info == null ? 0 : info.versionCode;
	}

	public static String versionName() {
		PackageInfo info = packageInfo(0);
		return info == null || info.versionName == null ? "" : info.versionName;
	}
}
