/*
 * Downloads an APK through the system DownloadManager and reports progress and outcome to one
 * IUpgradeListener. startDownload enqueues the request, keeps its id in mDownloadId and registers
 * a ContentObserver on DownloadManagerPro.CONTENT_URI. Each change queries bytes and status for
 * that id and posts them to DownloadChangeHandler. The handler calls onProcess while the download
 * is running, and onResult or onError when it succeeds or fails, unregistering the observer at
 * either end. Every status query and cancelDownload act on the single current id, so a new
 * download replaces tracking of the earlier one.
 */
package com.lanrerix.client.component.upgrade;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeMgr {
	public interface ErrorCode {
		/**
		 * 其他错误
		 */
		public int ERROR_OTHER = 0;
		/**
		 * SD卡错误
		 */
		public int ERROR_SDCARD = 1;
		/**
		 * HTTP错误
		 */
		public int ERROR_HTTP = 2;
		/**
		 * 网络异常
		 */
		public int ERROR_NET = 3;
		/**
		 * 用户主动取消
		 */
		public int ERROR_CANCELED = 4;
		/**
		 * 升级文件MD5码不匹配
		 */
		public int ERROR_FILE_MD5_DISMATCH = 5;
		/**
		 * 升级文件尺寸不匹配
		 */
		public int ERROR_FILE_SIZE_DISMATCH = 6;
		/**
		 * 升级文件被删除
		 */
		public int ERROR_FILE_DELETED = 7;
		/**
		 * 升级文件尺寸不合法
		 */
		public int ERROR_FILE_SIZE_INVALID = 8;

		/**
		 * SD卡可用空间不足
		 */
		public int ERROR_SDCARD_SPACE = 9;
	}

	private static final String TAG = UpgradeMgr.class.getSimpleName();

	private static UpgradeMgr mInstance = null;
	private Context mContext = null;

	private DownloadManager mDownloadManager = null;
	private DownloadManagerPro mDownloadManagerPro = null;
	private DownloadChangeObserver mDownloadChangeObserver = null;
	private DownloadChangeHandler mDownloadChangeHandler = null;

	/**
	 * -1 means nothing has been enqueued; cancelDownload resets it to this.
	 */
	private long mDownloadId = -1;

	/**
	 * Replaced on each startDownload, so only the latest caller receives callbacks.
	 */
	private IUpgradeListener mUpgradeListener = null;

	/**
	 * Synchronized so that concurrent first calls build only one instance. The context passed on
	 * later calls is ignored.
	 */
	public synchronized static UpgradeMgr getInstance(Context context) {
		if (mInstance == null)
			mInstance = new UpgradeMgr(context);
		return mInstance;
	}

	@SuppressWarnings("deprecation")
	private UpgradeMgr(Context context) {
		mContext = context;
		mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		mDownloadManagerPro = new DownloadManagerPro(mDownloadManager);
		// The handler binds to the looper of the thread that first calls getInstance, so that
		// thread needs a looper. Observer callbacks are delivered through this handler.
		mDownloadChangeHandler = new DownloadChangeHandler(this);
		mDownloadChangeObserver = new DownloadChangeObserver(mDownloadChangeHandler);

	}

	/**
	 * 启动下载任务
	 * @param url 下载地址
	 * @return
	 */
	@SuppressLint("NewApi")
	public boolean startDownload(String url,String appname, IUpgradeListener listener) {
		boolean bRet = false;

		if (!StringUtil.isNullOrEmpty(url)) {
			mUpgradeListener = listener;
			DownloadManager.Request request = null;
			try {
				// The system Request constructor rejects URIs that are not http or https. In that
				// case request stays null and startDownload returns false.
				request = new DownloadManager.Request(Uri.parse(url));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (request != null) {
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
				if (StringUtil.isNullOrEmpty(appname)) {
					request.setTitle(mContext.getString(R.string.app_name));
				} else {
					request.setTitle(appname);
				}
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mContext.getString(R.string.app_name) + ".apk");
				request.allowScanningByMediaScanner();
				request.setAllowedOverRoaming(false);
				request.setMimeType("application/vnd.android.package-archive");

				mDownloadId = mDownloadManager.enqueue(request);

				// Unregistering first keeps repeated startDownload calls from registering the same
				// observer twice.
				mContext.getContentResolver().unregisterContentObserver(mDownloadChangeObserver);
				// Passing true also reports changes on child URIs under CONTENT_URI.
				mContext.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, mDownloadChangeObserver);

				bRet = true;
			}
		}

		return bRet;
	}

	/**
	 * 停止下载任务
	 */
	public void cancelDownload() {
		try {
			mDownloadManager.remove(mDownloadId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDownloadId = -1;
		try {
			mContext.getContentResolver().unregisterContentObserver(mDownloadChangeObserver);
		} catch (Exception e) {
		}
	}

	/**
	 * 是否正在下载
	 * 
	 * @return
	 */
	public boolean isDownloading() {
		return mDownloadManagerPro.getStatusById(mDownloadId) == DownloadManager.STATUS_RUNNING;
	}

	/**
	 * 下载任务是否已经提交
	 * 
	 * @return
	 */
	public boolean isPending() {
		return mDownloadManagerPro.getStatusById(mDownloadId) == DownloadManager.STATUS_PENDING;
	}

	/**
	 * 更新文件是否下载完成
	 * 
	 * @return
	 */
	public boolean isCompleted() {
		// Both a successful status and an existing file at the recorded path are required, so a
		// finished file deleted afterwards reports false.
		return mDownloadManagerPro.getStatusById(mDownloadId) == DownloadManager.STATUS_SUCCESSFUL && new File(mDownloadManagerPro.getFileName(mDownloadId)).exists();
	}

	/**
	 * 是否存在更新文件
	 * 
	 * @return
	 */
	public boolean isExisted() {
		return false;
	}

	/**
	 * 获取下载文件所在路径
	 * 
	 * @return
	 */
	public String getFileName() {
		return mDownloadManagerPro.getFileName(mDownloadId);
	}

	/**
	 * 获取下载地址
	 * 
	 * @return
	 */
	public String getUri() {
		return mDownloadManagerPro.getUri(mDownloadId);
	}

	/**
	 * 下载文件变化观察者
	 * 
	 */
	private class DownloadChangeObserver extends ContentObserver {

		public DownloadChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Index 0 goes into arg1 and index 1 into arg2, and the handler passes them to
			// onProcess as downloaded and total. Index 2 is boxed into obj and switched on as the
			// status.
			int[] bytesAndStatus = mDownloadManagerPro.getBytesAndStatus(mDownloadId);
			mDownloadChangeHandler.sendMessage(mDownloadChangeHandler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
		}
	}

	/**
	 * 下载文件变化观察者方法
	 * 
	 * 
	 */
	private class DownloadChangeHandler extends Handler {
		private WeakReference<UpgradeMgr> ref;

		public DownloadChangeHandler(UpgradeMgr updator) {
			ref = new WeakReference<UpgradeMgr>(updator);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UpgradeMgr updator = ref.get();
			if (updator != null) {
				IUpgradeListener listener = updator.mUpgradeListener;
				// Paused, pending and unknown statuses give no callback; only running, success and
				// failure reach the listener.
				switch ((Integer)msg.obj) {
				// 下载挂起
					case DownloadManager.STATUS_PAUSED:
						break;
					// 下载等待
					case DownloadManager.STATUS_PENDING:
						break;
					// 正在下载
					case DownloadManager.STATUS_RUNNING:
						if (listener != null) {
							listener.onProcess(msg.arg1, msg.arg2);

						}
						break;
					// 下载完成
					case DownloadManager.STATUS_SUCCESSFUL:
						// Unregistering here stops further queries and messages for this download
						// once it has finished.
						updator.mContext.getContentResolver().unregisterContentObserver(updator.mDownloadChangeObserver);
						if (listener != null) {
							mUpgradeListener.onResult(mDownloadManagerPro.getFileName(mDownloadId), false);
						}
						break;
					// 下载失败
					case DownloadManager.STATUS_FAILED:
						updator.mContext.getContentResolver().unregisterContentObserver(updator.mDownloadChangeObserver);
						if (listener != null) {
							listener.onError(mDownloadManagerPro.getErrorCode(updator.mDownloadId), null);
						}
						break;
				}
			}

		}
	}
}
