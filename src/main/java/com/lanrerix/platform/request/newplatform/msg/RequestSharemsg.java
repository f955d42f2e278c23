/*
 * Fetches the share texts. buildParams sends a JSON GET with act=share_cat and cate_id 5.
 * parseData copies the weixin, weibo, friends and message strings from the data object into a
 * ShareItem.
 */
package com.lanrerix.platform.request.newplatform.msg;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.msg.data.ShareItem;

/**分享数据**/
public class RequestSharemsg  extends BaseRequest<ShareItem>{
	public RequestSharemsg(
			IReturnCallback<ShareItem> callBack) {
		
		super(callBack);
	}

	@Override
	protected ShareItem getResultObj() {
		
		return new ShareItem();
	}

	@Override
	protected void buildParams() {
//________分享信息        
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		// No weid or token is sent, unlike the home, message and user requests.
		request.addParam("submodule", "8834woda");
	    request.addParam("cate_id", "5");//分享信息获取类型固定用5


	}

	@Override
	protected void parseData( ShareItem result, IResponseItem response) {
		// A payload that is not a BaseItem leaves every ShareItem field at its default.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.weixin= resultItem.getString("data|weixin");//拿到需要分享的字段赋给result
			result.weibo= resultItem.getString("data|weibo");
			result.friends= resultItem.getString("data|friends");
			result.message= resultItem.getString("data|message");
		
		}
	}



	@Override
	protected String getTypeURL() {
		
		// The act value is fixed, so no field needs to be set before the request is built.
		return "?act=share_cat&";
	}
}
