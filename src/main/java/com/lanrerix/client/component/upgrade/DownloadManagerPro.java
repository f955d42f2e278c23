package com.lanrerix.client.component.upgrade;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one download's columns (status, bytes, file, address, reason) from the DownloadManager.
 */
public class DownloadManagerPro {

	/**
	 * The downloads the app enqueued; observed for progress.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

	private DownloadManager downloadManager;

	public DownloadManagerPro(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	/**
	 * {bytes downloaded, total bytes, status}; -1 where the download is unknown.
	 */
	public int[] getBytesAndStatus(long downloadId) {
		int[] bytesAndStatus = new int[] { -1, -1, -1 };
		Cursor c = query(downloadId);
		if (c != null) {
			if (c.moveToFirst()) {
				bytesAndStatus[0] = getInt(c, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
				bytesAndStatus[1] = getInt(c, DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				bytesAndStatus[2] = getInt(c, DownloadManager.COLUMN_STATUS);
			}
			c.close();
		}
		return bytesAndStatus;
	}

	public int getStatusById(long downloadId) {
		return getIntColumn(downloadId, DownloadManager.COLUMN_STATUS);
	}

	public int getErrorCode(long downloadId) {
		return getIntColumn(downloadId, DownloadManager.COLUMN_REASON);
	}

	/**
	 * Path of the downloaded file, or null.
	 */
	public String getFileName(long downloadId) {
		String local = getStringColumn(downloadId, DownloadManager.COLUMN_LOCAL_URI);
		if (local == null) {
			return null;
		}
		String path = Uri.parse(local).getPath();
		return path != null ? path : local;
	}

	/**
	 * The address the file is downloaded from, or null.
	 */
	public String getUri(long downloadId) {
		return getStringColumn(downloadId, DownloadManager.COLUMN_URI);
	}

	private Cursor query(long downloadId) {
		if (downloadManager == null || downloadId < 0) {
			return null;
		}
		return downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
	}

	private int getIntColumn(long downloadId, String column) {
		int result = -1;
		Cursor c = query(downloadId);
		if (c != null) {
			if (c.moveToFirst()) {
				result = getInt(c, column);
			}
			c.close();
		}
		return result;
	}

	private String getStringColumn(long downloadId, String column) {
		String result = null;
		Cursor c = query(downloadId);
		if (c != null) {
			if (c.moveToFirst()) {
				int index = c.getColumnIndex(column);
				if (index >= 0) {
					result = c.getString(index);
				}
			}
			c.close();
		}
		return result;
	}

	private int getInt(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		return index >= 0 ? c.getInt(index) : -1;
	}
}
