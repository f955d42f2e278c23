/*
 * Common response fields with a success check that looks only at the message text.
 */
package com.lanrerix.platform.base.data;

import com.lanrerix.platform.base.ProgressInfo;
import com.lanrerix.platform.config.DataConstants;

public class CommonResult extends BaseItem {

	private static final long serialVersionUID = 157361925512712103L;

	public int retcode = 0;
	
	public String msg;// 成功返回OK
	
	public String datetime;
	
	public String showno;
	
	public ProgressInfo progress;
	
	public int code;
	
	public int version = 0;
	
	public boolean isSuccess() {
		// Success means msg equals MSG_OK ignoring case, e.g. "ok" gives true and null gives
		// false; retcode and code are not consulted.
		if (msg == null) {
			return false;
		}
		if (DataConstants.MSG_OK.equals(msg.toUpperCase())) {
			return true;
		}
		return false;
	}
	
	public String toString() {
		// Leaves out showno, code and version.
		StringBuilder sb = new StringBuilder();
		sb.append("retCode=").append(retcode);
		sb.append(" msg=").append(msg);
		sb.append(" datetime=").append(datetime);
		sb.append(" progress=[").append((progress == null) ? null : progress.toString()).append("]");
		return sb.toString();
	}
}
