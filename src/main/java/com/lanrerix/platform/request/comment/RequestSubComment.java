/*
 * Sends a comment operation for one goods item in an order and reads back the stored content, rank
 * and pictures as a SubCommentResult. Every public field, including op, is sent as a parameter, so
 * callers must set them before params are built. RequestAllComment uses the same order_comment
 * action with a fixed op.
 */
package com.lanrerix.platform.request.comment;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.comment.data.SubCommentResult;

import java.util.ArrayList;
import java.util.List;

public class RequestSubComment extends BaseRequest<SubCommentResult> {
public String orderid;
public String goodsid;
public String comment;
public String comment_rank;
public String op;
	public RequestSubComment(IReturnCallback<SubCommentResult> callBack) {
		super(callBack);
	}

	@Override
	protected SubCommentResult getResultObj() {
		return new SubCommentResult() ;
	}

	@Override
	protected void buildParams() {
		
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
	
		request.addParam("token", PlatformConfig.getString("token"));
		
		request.addParam("op", op);
		request.addParam("type", "1");
		request.addParam("orderid", orderid);
		
		request.addParam("goodsid", goodsid);
		request.addParam("comment", comment);
		
		request.addParam("comment_rank", comment_rank);
	}

	@Override
	protected void parseData(SubCommentResult result, IResponseItem response) {
		Object obj=response.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem item = (BaseItem) response.getResultData();
			// code and msg are read before the data fields. If the reply is not a BaseItem, none
			// of them are set.
			result.code = item.getInt("code");
			result.msg= item.getString("msg");
			result.content= item.getString("data|content");
			result.comment_rank= item.getString("data|comment_rank");
			
			// pictureList is replaced with a fresh list before it is filled, so a reply without
			// data|picture gives an empty list, never null.
			result.pictureList = new ArrayList<String>();

			List<String> lists = (List<String>) item.get("data|picture");		
			if(lists!=null){
				for(String picture:lists){
					result.pictureList.add(picture);
				}
			}
			
		}
	
	}

	@Override
	protected String getTypeURL() {
		return "?act=order_comment&";
	}

}
