package com.lanrerix.platform.request.admin.upload;

/**
 * http请求任务处理接口，业务相关
 */
public interface RequestTaskInterface {


	/**
	 * 
	 * 执行post后台操作必须执行的代码
	 * 
	 */
	void postExecute(String responseMsg);
	
}
