/*
 * Contract for logic objects kept by LogicFactory: run a Runnable asynchronously and add or remove
 * Handler objects.
 */
package com.lanrerix.platform.base.logic;

import android.os.Handler;

public interface IBaseLogic {

	/**
	 * 异步执行任务
	 * @param r
	 */
	public void invokeAsync(Runnable r);

	/**
	 * 添加handler
	 */
	public void addHandler(Handler handler) ;
	
	/**
	 * 移除handler
	 */
	public void romoveHander(Handler handler);
}
