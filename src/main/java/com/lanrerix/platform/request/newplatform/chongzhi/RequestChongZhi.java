/*
 * Sends a GET request carrying userkey, password, phone and days, and returns only the server's
 * code and msg. All four fields must be set before buildParams runs, because it reads them then.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.JuYuanChongZhiItem;

/**
 * 话费充值Request
 * 
 */
public class RequestChongZhi extends BaseRequest<JuYuanChongZhiItem> {

	public String userkey;
	public String password;
	public String phone;
	public String days;

	/**
	 * @param callBack
	 *            调用此接口的页面要继承IReturnCallback接口，并且要实现该接口中的所有方法
	 */
	public RequestChongZhi(IReturnCallback<JuYuanChongZhiItem> callBack) {
		super(callBack);
	}

	/**
	 * 返回类型的对象
	 */
	@Override
	protected JuYuanChongZhiItem getResultObj() {
		return new JuYuanChongZhiItem();
	}

	/**
	 * 设置本次请求网络地址、data类型、body类型、请求类型、参数
	 */
	@Override
	protected void buildParams() {
		// getTypeURL returns a complete address here, so it is used on its own instead of being
		// appended to the base address the other requests share.
		request.setUrl(getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		// The submodule value is the same literal every request here sends, even though this
		// request goes to a different address.
		request.addParam("submodule", "8834woda");
		request.addParam("userkey", userkey);
		request.addParam("password", password);
		request.addParam("phone", phone);
		request.addParam("days", days);
	}

	@Override
	protected void parseData(JuYuanChongZhiItem result, IResponseItem response) {
		// If the response data is not a BaseItem, code stays 0 and msg stays null.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "http://recharge.example/user.php?act=koucjf&";
	}

}
