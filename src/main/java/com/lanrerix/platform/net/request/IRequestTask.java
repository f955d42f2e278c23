/*
 * A unit of work set up from a request item, which can then be executed or cancelled.
 */
package com.lanrerix.platform.net.request;

public interface IRequestTask {

	void cancel();

	void exec();

	void init(IRequestItem request);
}
