/*
 * Serves both as one entry in a CommentResult list and as the reply to RequestSubComment. Each
 * request fills only some fields and leaves the rest null, while pictureList starts empty.
 */
package com.lanrerix.platform.request.comment.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class SubCommentResult extends CommonResult {
	public int code; 
	public String msg;
public String comment_rank_avg;
public String count;
public String headimage;
public String add_time;
public String content;
public String comment_rank;
public String optionname;
public String pic_1;
public String pic_2;
public String pic_3;
public String  reply_content;
public String reply_time;
public String mobile;
public ArrayList<String> pictureList= new ArrayList<String>();
}
