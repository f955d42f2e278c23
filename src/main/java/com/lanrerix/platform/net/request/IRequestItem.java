/*
 * Describes a request that can be sent and cancelled, carrying an id, a protocol type, a response
 * callback and a status from the nested RequestStatus enum.
 */
package com.lanrerix.platform.net.request;

import com.lanrerix.platform.net.base.TaskType;

public interface IRequestItem {
	boolean isValid();

	void send();

	void cancel();

	TaskType getProtocal();

	String getRequestId();

	IRequestCallBack getCallback();

	RequestStatus getStatus();

	void setRequestStatus(RequestStatus status);

	public static enum RequestStatus {
		NONE, RUNNING, ERROR, CANCEL, SUCCESS
	}
}
