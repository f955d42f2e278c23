/*
 * Redeems a card for a phone with a GET request. The caller sets phone, num and psw, which
 * buildParams sends as phone, ka_number and ka_pass. The weid comes from PlatformConfig under the
 * key wedid. parseData returns code, msg and the info text found under data.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.ChongZhiItem;

/**e卡充值
 * 
 * @ClassName: RequestChongZhiOther
 * 
 * @Description: 充值e卡接口
 * 
 */
public class RequestChongZhiOther extends BaseRequest<ChongZhiItem> {

	public String num;
	public String psw;
	public String phone;
	public RequestChongZhiOther(IReturnCallback<ChongZhiItem> callBack) {
		super(callBack);
	}
	/**
	 * 返回类型的对象
	 */
	@Override
	protected ChongZhiItem getResultObj() {
		return new ChongZhiItem();
	}

	/**
	 * 设置本次请求网络地址、data类型、body类型、请求类型、参数
	 */
	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("phone", phone);
		request.addParam("ka_number", num);
		request.addParam("ka_pass", psw);
		// The key is wedid, the same one RequestPlayList reads, not the business_weid key used by
		// CheckCashPayOrder.
		request.addParam("weid", PlatformConfig.getString("wedid"));
		
	}

	@Override
	protected void parseData(ChongZhiItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			// info is the only value read from inside data; code and msg come from the top level
			// of the reply.
			result.info = resultItem.getString("data|info");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=chongzhi_other&";
	}

}
