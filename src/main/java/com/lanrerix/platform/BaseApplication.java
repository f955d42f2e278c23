/*
 * Loads persisted settings through PlatformConfig.init at process start, then fills its static
 * IMSI, MU and CLIENT_VERSION fields from VersionUtil readings.
 */
package com.lanrerix.platform;

import android.app.Application;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.VersionUtil;

public class BaseApplication extends Application {	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Called on the main thread, so the Handler that init creates is bound to the main Looper.
		PlatformConfig.init(getApplicationContext());
		PlatformConfig.IMSI = VersionUtil.getDeviceIMSI(getApplicationContext());
		PlatformConfig.MU = VersionUtil.getMobileManufacturer();
		PlatformConfig.CLIENT_VERSION = VersionUtil.getVersionName(getApplicationContext());
	}
}
