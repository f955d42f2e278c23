/*
 * Fetches the message list. buildParams sends a JSON GET with act=message and a weid value taken
 * from PlatformConfig. parseData turns each element of the data array into a MessageModel and
 * collects them in MessageItem.msglist.
 */
package com.lanrerix.platform.request.newplatform.msg;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.msg.data.MessageItem;
import com.lanrerix.platform.request.newplatform.msg.data.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**消息数据**/
public class RequestMessage  extends BaseRequest<MessageItem>{
	public RequestMessage(
			IReturnCallback<MessageItem> callBack) {
		
		super(callBack);
	}

	@Override
	protected MessageItem getResultObj() {
		
		return new MessageItem();
	}

	@Override
	protected void buildParams() {
//________消息信息        
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
	    // The value is read from PlatformConfig under the key "wedid", the same key RequestHome
	    // uses for its weid parameter.
	    request.addParam("weid", PlatformConfig.getString("wedid"));


	}

	@Override
	protected void parseData( MessageItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			// Here data is itself the array of messages. In the home response, by contrast, the
			// lists sit under data|ads and data|articles.
			List<BaseItem> msglist = resultItem.getItems("data");
			// An absent array leaves msglist null rather than empty, so callers must check it.
			if (msglist != null) {
				result.msglist = new ArrayList<MessageModel>();
				for (BaseItem item : msglist) {
					MessageModel msg = new MessageModel();
					msg.id = item.getString("id");
					msg.weid = item.getString("weid");
					msg.title = item.getString("title");
					msg.thumb= item.getString("thumb");
					msg.linkurl= item.getString("linkurl");					
					msg.url= item.getString("url");
					result.msglist.add(msg);
				}
			}
		}
	}



	@Override
	protected String getTypeURL() {
		
		// The act value is fixed, so the query always starts with "?act=message&".
		return "?act=message&";
	}
}
