/*
 * Fetches the signed-in member's profile, balances and share details as one GET call. getResultObj
 * supplies an empty MineResult, buildParams fills the inherited request using getTypeURL and the
 * stored token, and parseData copies fields from the reply into that result. No inputs are taken
 * from the caller; the token is the only per-user value sent.
 */
package com.lanrerix.platform.datarequest.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.mine.data.MineResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestMineinfo extends BaseRequest<MineResult>{
    public RequestMineinfo(IReturnCallback<MineResult> callBackx) {
        super(callBackx);
    }
    @Override
    protected MineResult getResultObj() {
        return new MineResult();
    }

    @Override
    protected void buildParams() {
        // getTypeURL supplies the act part of the query, ending in '&'; the other request classes
        // build their URLs the same way.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("op", "display");
        // The token is read from PlatformConfig each time the params are built, so it must be
        // stored under "token" before this request runs.
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(MineResult result, IResponseItem response) {
        Object result_data = response.getResultData();
        // If the reply is not a BaseItem, nothing is copied and the result keeps its prior values;
        // for a fresh MineResult that means code 0 and null strings.
        if (result_data instanceof BaseItem) {
            BaseItem item=(BaseItem)response.getResultData();
            result.code = item.getInt("code");
            result.msg = item.getString("msg");
            // Each '|' in a key steps one level into the nested data. So "data|name" reads name
            // inside data, and the share keys below go one level deeper into data's share object.
            result.name = item.getString("data|name");
            result.username= item.getString("data|username");
            result.money = item.getString("data|money");
            result.money_balance = item.getString("data|money_balance");
            result.chat_time_balance = item.getString("data|chat_time_balance");
            result.thumb = item.getString("data|thumb");
            // The nested share object is flattened into share_-prefixed fields of the result.
            result.share_url = item.getString("data|share|url");
            result.share_thumb = item.getString("data|share|thumb");
            result.share_title = item.getString("data|share|title");
            result.share_desc = item.getString("data|share|desc");

        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=member&";
    }
}
