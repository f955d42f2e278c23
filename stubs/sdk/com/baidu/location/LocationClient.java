// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. The device's position is what the
// run gives in the System property "stub.location" = "lat,lng,city" (e.g. "39.9,116.4,Beijing"); without it
// there is no fix and listeners hear nothing. Once started, the client reports the fix on the main thread,
// and again every scan span (>= 1000 ms) until stopped. The city is given only when the option asks for
// the address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String LOCATION_PROPERTY = "stub.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation fix = readFix(option.needAddress);
			if (fix != null) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(locate);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	/** the run's position, or null when it gives none or gives it in another form */
	private static BDLocation readFix(boolean withCity) {
		String value = System.getProperty(LOCATION_PROPERTY);
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",", 3);
		if (parts.length < 2) {
			return null;
		}
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			String city = withCity && parts.length == 3 ? parts[2].trim() : null;
			return new BDLocation(lat, lng, city);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
