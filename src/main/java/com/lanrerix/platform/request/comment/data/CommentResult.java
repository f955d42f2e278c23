package com.lanrerix.platform.request.comment.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * Holds the comment totals and the parsed comment list for one page from RequestAllComment; the
 * counts stay as strings.
 */
public class CommentResult extends CommonResult {
	public int code;
	public String msg;
	
	public String totalcount;
	public String bestcount;
	public String midcount;
	public String badcount;
	
	public ArrayList<SubCommentResult> commentList = new ArrayList<SubCommentResult>() ;
	
}
