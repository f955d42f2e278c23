/*
 * Views implement it to tell the pull layout whether pulling down or up is allowed now.
 */
package com.lanrerix.client.component.widget.pullableview;

public interface Pullable {
	
	
	/**
	 * 判断是否可以下啦
	 */
	boolean canPullDown();
	
	/**
	 * 判断是否可以上拉
	 */
	boolean canPullUp();
	
}
