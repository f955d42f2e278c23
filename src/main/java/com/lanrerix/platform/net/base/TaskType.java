package com.lanrerix.platform.net.base;

/**
 * The kinds of task a request item runs as, and the events a request reports.
 */
public enum TaskType {
	HTTP;

	/**
	 * START when sending begins; then PROGRESS (uploads and downloads), and one of SUCCESS, ERROR
	 * or CANCEL.
	 */
	public static enum ResponseEvent {
		START, PROGRESS, SUCCESS, ERROR, CANCEL
	}
}
