/*
 * Lifecycle listener for a request item, with one hook each for start, finish, error, cancel and
 * progress.
 */
package com.lanrerix.platform.net.request;

public interface IHttpRequestCallBack {
	void onStart(IRequestItem requestItem);

	void onFinish(IRequestItem requestItem);

	void onError(IRequestItem requestItem);

	void onCancel(IRequestItem requestItem);

	void onProgress(IRequestItem requestItem);
}
