package com.lanrerix.platform.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanrerix.platform.config.PlatformConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Shows images from URLs through Universal-Image-Loader, cached on disk under the path set with
 * setCachePath (else UIL's default cache dir).
 */
public class ImageLoaderManager {

	private static ImageLoaderManager instance;

	private String cachePath;

	private ImageLoaderManager() {
	}

	public static synchronized ImageLoaderManager getIntance() {
		if (instance == null) {
			instance = new ImageLoaderManager();
		}
		return instance;
	}

	/**
	 * 设置图片缓存目录；已有Context时立即初始化
	 */
	public void setCachePath(String path) {
		cachePath = path;
		Context context = PlatformConfig.getContext();
		if (context != null) {
			init(context);
		}
	}

	private synchronized void init(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			return;
		}
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				context.getApplicationContext());
		if (cachePath != null) {
			File dir = new File(cachePath);
			dir.mkdirs();
			builder.diskCache(new UnlimitedDiscCache(dir));
		}
		loader.init(builder.build());
	}

	public void display(Context context, String url, ImageView imageView) {
		display(context, url, imageView, 0, 0, null);
	}

	public void display(Context context, String url, ImageView imageView, int loadingRes,
			int failRes) {
		display(context, url, imageView, loadingRes, failRes, null);
	}

	public void display(Context context, String url, ImageView imageView,
			ImageLoaderListener listener) {
		display(context, url, imageView, 0, 0, listener);
	}

	/**
	 * @param loadingRes
	 *            加载中显示的图片，0为无
	 * @param failRes
	 *            失败或url为空时显示的图片，0为无
	 * @param listener
	 *            加载结束回调（失败时bitmap为null），可为null
	 */
	public void display(Context context, String url, ImageView imageView, int loadingRes,
			int failRes, final ImageLoaderListener listener) {
		init(context);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes).showImageOnFail(failRes)
				.showImageForEmptyUri(failRes).cacheInMemory(true).cacheOnDisk(true).build();
		SimpleImageLoadingListener l = null;
		if (listener != null) {
			l = new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					listener.onLoadFinish(imageUri, (ImageView) view, loadedImage);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					listener.onLoadFinish(imageUri, (ImageView) view, null);
				}
			};
		}
		ImageLoader.getInstance().displayImage(url, imageView, options, l);
	}
}
