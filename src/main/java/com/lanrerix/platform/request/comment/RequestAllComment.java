/*
 * Fetches one page of comments for a goods item, filtered by level, and turns the reply into a
 * CommentResult holding totals and a list of SubCommentResult entries. The caller fills page,
 * goodsid and level before params are built, while the token comes from PlatformConfig. parseData
 * walks each comment item and copies its picture list. If the reply is not a BaseItem, the result
 * keeps the defaults from getResultObj.
 */
package com.lanrerix.platform.request.comment;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.comment.data.CommentResult;
import com.lanrerix.platform.request.comment.data.SubCommentResult;

import java.util.ArrayList;
import java.util.List;

public class RequestAllComment extends BaseRequest<CommentResult> {
public String page;
public String goodsid;
public String level;
	public RequestAllComment(IReturnCallback<CommentResult> callBack) {
		super(callBack);
	}

	@Override
	protected CommentResult getResultObj() {
		return new CommentResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		// The fixed op alldisplay separates this listing from RequestSubComment, which uses the
		// same order_comment action with an op chosen by the caller.
		request.addParam("op", "alldisplay");
		request.addParam("type", "1");
		request.addParam("page", page);
		request.addParam("goodsid", goodsid);
		request.addParam("level", level);
		

	}

	@Override
	protected void parseData(CommentResult result, IResponseItem response) {
		Object obj=response.getResultData();
		
		
		if (obj instanceof BaseItem) {
			BaseItem item = (BaseItem) response.getResultData();
			result.code = item.getInt("code");
		result.msg = item.getString("msg");
		
		// The counts are kept as the strings the server returned; nothing here parses them to
		// numbers.
		result.totalcount = item.getString("data|totalcount");
		result.bestcount = item.getString("data|bestcount");
		result.midcount= item.getString("data|midcount");
		result.badcount = item.getString("data|badcount");
		
		List<BaseItem> lists = item.getItems("data|commentlist");
		// When commentlist is absent, the list created by CommentResult stays in place, so callers
		// see an empty list rather than null.
		if (lists != null) {
			result.commentList = new ArrayList<SubCommentResult>();
			for (BaseItem commentItem : lists) {
				SubCommentResult comment = new SubCommentResult();
												
				comment.mobile=commentItem.getString("mobile");
				comment.headimage= commentItem.getString("headimage");
				comment.add_time=commentItem.getString("add_time");
				comment.content= commentItem.getString("content");
				comment.comment_rank= commentItem.getString("comment_rank");
				comment.optionname= commentItem.getString("optionname");
				comment.reply_content=commentItem.getString("reply_content");
				comment.reply_time= commentItem.getString("reply_time");
				
				// Each comment gets a fresh picture list, so a comment without a picture key ends
				// with an empty list.
				comment.pictureList = new ArrayList<String>();
				
				List<String> list=(List<String>) commentItem.get("picture");
				if(list!=null){
				for (String picture : list) {
					
				comment.pictureList.add(picture);

				}}
			result.commentList.add(comment);
			}
		}
		
	
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=order_comment&";
	}

}
