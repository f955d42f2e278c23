/*
 * Sends the request to become a promoter for the account in weid, and reads back a return code, a
 * message and an info text. getResultObj, buildParams and parseData override BaseRequest hooks.
 * getResultObj supplies an empty BePromoterResult, buildParams fills the inherited request, and
 * parseData copies the reply into that result.
 */
package com.lanrerix.platform.request.exchange;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.exchange.data.BePromoterResult;

/**
 * 成为推广员
 */
public class RequestBePromoter extends BaseRequest<BePromoterResult> {
	/************************** 实体字段 ******************************/
	/**
	 * 微信号
	 */
	public String weid;
	
	/**************************    End       *****************************/
	public RequestBePromoter(IReturnCallback<BePromoterResult> callBack) {
		super(callBack);
	}

	@Override
	protected BePromoterResult getResultObj() {
		return new BePromoterResult();
	}

	@Override
	protected void buildParams() {
		// The URL is the shared endpoint plus getTypeURL, so act=promote is fixed. The op=post
		// parameter below is what sets this call apart from RequestPromoter, which uses the same
		// act.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		// weid is read at build time, so the caller must assign it before parameters are built.
		request.addParam("weid", weid);
		request.addParam("op", "post");
		// The token comes from PlatformConfig when buildParams runs, so it reflects the stored
		// value at that moment.
		request.addParam("token", PlatformConfig.getString("token"));
	}
	
	@Override
	protected void parseData(BePromoterResult e, IResponseItem resp) {
		Object obj = resp.getResultData();
		// A reply that is not a BaseItem leaves e untouched, so code stays 0 and msg and info stay
		// null.
		if (obj instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) resp.getResultData();
			e.code = baseItem.getInt("code");
			e.msg = baseItem.getString("msg");
			e.info = baseItem.getString("data|info");
		}
	}
	
	@Override
	protected String getTypeURL(){
		return "?act=promote&";
	}
}
