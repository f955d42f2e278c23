package com.lanrerix.client.component.upgrade;

/**
 * 版本更新器回调
 *
 */
public interface IUpgradeListener {
	
	/**
	 * 升级进度
	 * 
	 * @param downloaded
	 * @param total
	 */
	void onProcess(long downloaded, long total);

	/**
	 * 升级结果
	 * 
	 * @param path
	 * @param isExisted
	 */
	void onResult(String path, boolean isExisted);

	/**
	 * 升级异常
	 * 
	 * @param type
	 * @param e
	 */
	void onError(int type, Throwable e);
}
