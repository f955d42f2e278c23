package com.lanrerix.client.component.callback;

public interface PagerCallback {
	/**
	 * 调用者将待处理事件封装入此接口
	 * 
	 * @param position
	 *            所在页码
	 */
	public void onClick(int position);
}
