/*
 * Shared flag, key and status strings, plus a heartbeat type enum.
 */
package com.lanrerix.platform.config;

public class DataConstants {
	public static final String YES = "yes";
	public static final String NO = "no";

	public static final String USER_TOKEN = "TOKEN";

	public enum HeartBeatType {
		ORDER, TASKS, RAIDERS;

		/**
		 * 将参数值转成类型枚举
		 * @param type
		 * @return
		 */
		public HeartBeatType convert(int type) {
			// Maps 1 to ORDER, 2 to TASKS and 3 to RAIDERS; any other code, e.g. 0, falls back to
			// ORDER.
			return type == 1 ? ORDER : type == 2 ? TASKS : type == 3 ? RAIDERS : ORDER;
		}
	}

	public static final String MSG_OK = "OK";

}
