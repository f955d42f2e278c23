// Stand-in for the Linphone SIP service org.linphone.LinphoneService. It reaches no SIP host: the service is
// ready once created (isReady) and no longer once destroyed. Under Robolectric, startService only records
// the intent; the service is created when the host (a test, or the runner) sets it up.
package org.linphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LinphoneService extends Service {
	private static volatile LinphoneService instance;

	public static boolean isReady() {
		return instance != null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
