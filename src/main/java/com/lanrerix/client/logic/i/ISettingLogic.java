/*
 * Declares setting requests: fetch an InfoModel by int type, request info, check an update by
 * version string and request ads.
 */
package com.lanrerix.client.logic.i;

import com.lanrerix.client.model.InfoModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

public interface ISettingLogic extends IBaseLogic {

	public InfoModel getInfo(int typeAbout);
	
	public void requestInfo(int type);
	
	public void checkUpdate(String verionNo);

	/**
	 * 请求广告
	 */
	void requestAd();
	
}
