/*
 * Keeps requests as tasks that can be listed, cancelled by request id, or all cleared.
 */
package com.lanrerix.platform.net.request;

import java.util.Collection;

public interface IRequestProcesser {
	void addRequest(IRequestItem request);

	Collection<IRequestTask> list();

	void cancelRequest(String requestId);

	void clear();

}
