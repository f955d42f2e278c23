/*
 * Fetches the merchant wallet summary. buildParams sets up a GET for the wallet action using the
 * member token from PlatformConfig. parseData then copies the reply's code, message and wallet
 * fields into the MyWalletInFo that getResultObj creates.
 */
package com.lanrerix.platform.datarequest.business;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.business.data.MyWalletInFo;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestMyWallet extends BaseRequest<MyWalletInFo> {

    public RequestMyWallet(IReturnCallback<MyWalletInFo> callBack) {
        super(callBack);
    }

    @Override
    protected MyWalletInFo getResultObj() {
        return new MyWalletInFo();
    }

    @Override
    protected void buildParams() {
        // The endpoint path is joined with the act=wallet query text that getTypeURL returns.
        request.setUrl("http://203.0.113.1/business.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // The goods requests send the token config value, but this one sends member_token.
        request.addParam("token", PlatformConfig.getString("member_token"));
    }

    @Override
    protected void parseData(MyWalletInFo result, IResponseItem response) {
        Object data = response.getResultData();
        // Any reply whose data is not a BaseItem leaves result as it was built, so code stays 0
        // and every string stays null.
        if (data instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            result.weid = resultItem.getString("data|weid");
            result.name = resultItem.getString("data|name");
            result.money_balance = resultItem.getString("data|money_balance");
            result.money = resultItem.getString("data|money");
            result.points = resultItem.getString("data|points");
        }


    }


    @Override
    protected String getTypeURL() {
        return "?act=wallet&";
    }

}
