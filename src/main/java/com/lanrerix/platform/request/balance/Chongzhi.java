/*
 * Sends a card recharge request and maps its JSON reply into a ChongzhiResult. The card number and
 * password fields must be set before the request is built, because buildParams copies them into
 * the request parameters together with the stored token.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.ChongzhiResult;

public class Chongzhi extends BaseRequest<ChongzhiResult> {

	public Chongzhi(IReturnCallback<ChongzhiResult> callBack) {
		super(callBack);
	}

	/** 充值金额 */
	public String ka_balance;
	/** 卡号 */
	public String ka_no;
	/** 密码 */
	public String ka_psw;
	public int chargeType;
	public int seriesType;
	public String account;
	/**  验证码 */
	public String verification;

	@Override
	protected ChongzhiResult getResultObj() {
		return new ChongzhiResult();
	}

	@Override
	protected void buildParams() {

		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setBodyType(DataType.JSON);
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("token",
				PlatformConfig.getString("token"));
		// ka_no and ka_psw are sent under the server's names ka_number and ka_pass. They are read
		// when buildParams runs, so later changes to the fields do not reach a request already
		// built.
		request.addParam("ka_number", ka_no);
		request.addParam("ka_pass", ka_psw);

	}

	@Override
	protected void parseData(ChongzhiResult result, IResponseItem response) {
		// Only code, msg and the info and weid fields under data are copied. A reply that is not a
		// BaseItem leaves the result untouched.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem requestItem = (BaseItem) response.getResultData();
			result.code = requestItem.getInt("code");
			result.msg = requestItem.getString("msg");
			result.info = requestItem.getString("data|info");
			result.weid = requestItem.getString("data|weid");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=chongzhi_fenxiao&";
	}
}
