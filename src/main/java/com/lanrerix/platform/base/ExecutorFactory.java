package com.lanrerix.platform.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work (requests, contact and message jobs).
 */
public class ExecutorFactory {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private ExecutorFactory() {
	}

	/**
	 * 在后台线程执行
	 */
	public static void executeThread(Runnable r) {
		EXECUTOR.execute(r);
	}
}
