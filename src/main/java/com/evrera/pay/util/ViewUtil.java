package com.evrera.pay.util;

import android.content.res.Resources;

public class ViewUtil {

	public static int dip2px(float dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(int dip) {
		return dip2px((float) dip);
	}
}
