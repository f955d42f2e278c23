package com.evrera.pay.plugin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrera.pay.util.StreamUtil;

import java.io.InputStream;

/**
 * 插件的图片放在jar内（/umf_res/名称.png），以及按钮颜色的计算
 */
public class ResourceUtil {

	/**
	 * @return 图片，jar内没有时为null
	 */
	public static Drawable getImageDrawable(String name) {
		String file = name.endsWith(".png") ? name : name + ".png";
		InputStream in = ResourceUtil.class.getResourceAsStream("/umf_res/" + file);
		if (in == null) {
			return null;
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
		} finally {
			StreamUtil.close(in);
		}
	}

	public static Drawable getDrawable(String name) {
		return getImageDrawable(name);
	}

	/** 变暗20%，用于按下及不可用状态 */
	public static int adjustColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] *= 0.8f;
		return Color.HSVToColor(Color.alpha(color), hsv);
	}

	public static int getPressedColor(int color) {
		return adjustColor(color);
	}
}
