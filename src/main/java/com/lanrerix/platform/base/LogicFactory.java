/*
 * Static registry holding one shared instance per logic class; registering the same Class again
 * replaces the earlier instance.
 */
package com.lanrerix.platform.base;

import com.lanrerix.platform.base.logic.IBaseLogic;

import java.util.HashMap;
import java.util.Map;

public class LogicFactory {
	
	private LogicFactory(){}
	
	/**
	 * 保存注册的逻辑类
	 */
	private static Map<Class<? extends IBaseLogic>, IBaseLogic> LOGICS_CACHE = new HashMap<Class<? extends IBaseLogic>, IBaseLogic>();
	/**
	 * 注册一个逻辑类的实例
	 * 
	 * @param logicClass 逻辑类的class
	 * @param logic 逻辑类的实例
	 */
	public static void registerLogic(Class<? extends IBaseLogic> logicClass, IBaseLogic logic){
		LOGICS_CACHE.put(logicClass, logic);
	}
	
	/**
	 * 获得指定类的实例
	 * 
	 * @param logicClass 逻辑类class
	 * @return
	 */
	public static <E> E getLogicByClass(Class<E> logicClass){
		// Unchecked cast that returns null when nothing was registered under this exact Class; a
		// subclass or interface is a different key.
		return (E) LOGICS_CACHE.get(logicClass);
	}
}
