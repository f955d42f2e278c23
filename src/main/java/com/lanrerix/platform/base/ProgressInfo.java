/*
 * Mutable pair of completed and total amounts, printed as text for logging.
 */
package com.lanrerix.platform.base;

/**
 * 增量信息
 * 
 */
public class ProgressInfo {
	public long completeSize;
	public long totalSize;
	
	public String toString() {
		return "completeSize=" + completeSize + " totalSize=" + totalSize;
	}
}
