package com.lanrerix.platform.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Callback that receives the loaded bitmap together with its url and target view.
 */
public interface ImageLoaderListener {
        /**
         * 加载图片结束
         * @param url
         * @param imageView
         * @param bitmap
         */
        public void onLoadFinish(Object url, ImageView imageView, Bitmap bitmap);
}
