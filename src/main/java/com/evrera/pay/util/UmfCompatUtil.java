package com.evrera.pay.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public class UmfCompatUtil {

	@SuppressWarnings("deprecation")
	public static void setBackground(ImageView view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
