package com.lanrerix.platform.request;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;

/**
 * 自定义请求任务的回调
 * 
 * @param <T>
 *            请求结果的结构
 */
public interface IReturnCallback<T extends CommonResult> {

	/**
	 * @param event
	 *            请求事件
	 * @param result
	 *            请求内容
	 */
	void onReturn(ResponseEvent event, T result);
}
