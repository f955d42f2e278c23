/*
 * Sends a cash-withdrawal call and reports only its status code and message. The caller sets op,
 * take_money, account_id and valid_code on the instance. buildParams then sends them as query
 * parameters, together with the stored token. Nothing here checks the amount or the code, so any
 * validation must happen before the call or on the server.
 */
package com.lanrerix.platform.datarequest.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.mine.data.TakeCashResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestTakeCash extends BaseRequest<TakeCashResult>{
    /**
     * All four inputs are public fields with no defaults, so any field left unset is passed to
     * addParam as null.
     */
    public String op;
    public String take_money;
    public String account_id;
    public String valid_code;
    public RequestTakeCash(IReturnCallback<TakeCashResult> callBackx) {
        super(callBackx);
    }
    @Override
    protected TakeCashResult getResultObj() {
        return new TakeCashResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // Unlike the member-info request, op comes from the caller, so one class can drive
        // different takecash operations.
        request.addParam("op", op);
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("account_id", account_id);
        request.addParam("take_money", take_money);
        request.addParam("valid_code", valid_code);
    }

    @Override
    protected void parseData(TakeCashResult result, IResponseItem response) {
        Object result_data = response.getResultData();
        // A reply that is not a BaseItem leaves code and msg untouched, so a fresh result reads as
        // code 0 with a null msg.
        if (result_data instanceof BaseItem) {
            BaseItem item=(BaseItem)response.getResultData();
            result.code = item.getInt("code");
            result.msg = item.getString("msg");
        }
    }
    @Override
    protected String getTypeURL() {
        return "?act=takecash&";
    }
}
