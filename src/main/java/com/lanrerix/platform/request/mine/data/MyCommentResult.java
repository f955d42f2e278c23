/*
 * Response of the recharge order requests; the constructor creates commentList, so a new object
 * starts with an empty list, not null.
 */
package com.lanrerix.platform.request.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MyCommentResult extends CommonResult {

	public int code;
	public String msg;
	public ArrayList<MyCommentInfo> commentList;

	public MyCommentResult() {
		commentList = new ArrayList<MyCommentInfo>();
	}

}
