/*
 * Declares a single no-argument, void collection request method.
 */
package com.lanrerix.client.logic.i;

public interface ICollection {


	/** 请求收藏网络的接口 */
	 public void  collection();

}
