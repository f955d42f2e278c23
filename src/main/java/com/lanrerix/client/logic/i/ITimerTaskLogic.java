/*
 * Defines two timer task types, 1 for viewpager and 2 for calltime, each with its own interval
 * constant and a start and cancel method.
 */
package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * Intervals are longs: 3 * 1000 = 3000 for the viewpager task and 1 * 1000 = 1000 for calltime.
 */
public interface ITimerTaskLogic extends IBaseLogic{

	/** 任务类型：viewpager */
	public static final int TASKTYPE_VIEWPAGER = 1;

	/** 任务类型：calltime */
	public static final int TASKTYPE_CALLTIME = 2;

	/** viewpager滚动时间 */
	public static final long INTERVAL_VIEWPAGER = 3 * 1000;

	/** calltime 更新时间 */
	public static final long INTERVAL_CALLTIME = 1 * 1000;

	/**
	 * 启动viewPager任务
	 */
	public void startViewPagerTask();
	
	/**
	 * 取消viewPager任务
	 */
	public void cancelViewPagerTask();
	
	/**
	 * 启动calltime任务
	 */
	public void startCallTimeTask();
	
	/**
	 * 取消calltime任务
	 */
	public void canceCallTimeTask();
	
}
