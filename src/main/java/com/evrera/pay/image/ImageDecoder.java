package com.evrera.pay.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 内嵌图片（Base64）解码
 */
public class ImageDecoder {

	public static Bitmap decode(String base64) {
		if (base64 == null || base64.length() == 0) {
			return null;
		}
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
