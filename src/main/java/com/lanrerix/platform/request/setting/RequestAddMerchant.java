/*
 * Adds a merchant by card number and password. buildParams builds a full URL from a fixed host
 * plus getTypeURL and asks for a JSON reply over GET. It sends the stored token together with
 * ka_number and ka_pass taken from number and psw, so those fields must be set before sending.
 * parseData then copies code and msg, plus info and weid from the data object, into an
 * AddMerchantItem.
 */
package com.lanrerix.platform.request.setting;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.AddMerchantItem;

/**
 * 添加商家
 */
public class RequestAddMerchant extends BaseRequest<AddMerchantItem> {
    public RequestAddMerchant(IReturnCallback<AddMerchantItem> callBack) {
        super(callBack);
    }

    public String number;
    public String psw;

    @Override
    protected AddMerchantItem getResultObj() {
        return new AddMerchantItem();
    }

    @Override
    protected void buildParams() {
        // getTypeURL supplies the query start, ending in &, and is appended directly after the
        // script path.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("ka_number", number);
        request.addParam("ka_pass", psw);
    }

    @Override
    protected void parseData(AddMerchantItem resultObj, IResponseItem responseItem) {
        Object o = responseItem.getResultData();
        // Any reply that is not a BaseItem leaves the item at its defaults: code 0 and null
        // strings.
        if (o instanceof BaseItem) {
            BaseItem item = (BaseItem) o;
            resultObj.code = item.getInt("code");
            resultObj.msg = item.getString("msg");
            resultObj.info = item.getString("data|info");
            resultObj.weid = item.getString("data|weid");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=chongzhi&";
    }
}
