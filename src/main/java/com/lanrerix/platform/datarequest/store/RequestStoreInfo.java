/*
 * Loads the store home dashboard with a GET call that carries only the submodule and the token.
 * The reply fills a StoreinfoResult with the store name, image and verification state, counters
 * such as collections, visits, income, new orders and goods waiting to be sent, sender details and
 * two URLs. It shares StoreinfoResult with RequestMyStore but fills a different subset, so fields
 * such as address stay null here.
 */
package com.lanrerix.platform.datarequest.store;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.store.data.StoreinfoResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestStoreInfo extends BaseRequest<StoreinfoResult>{
    public RequestStoreInfo(IReturnCallback<StoreinfoResult> cb) {
        super(cb);
    }

    @Override
    protected StoreinfoResult getResultObj() {
        return new StoreinfoResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.1/webapi.php"+getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule","8834woda");
        // No op or other parameters are added; the action from getTypeURL alone selects what the
        // server returns.
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(StoreinfoResult result, IResponseItem response) {
        if(response.getResultData() instanceof BaseItem){
            BaseItem item = (BaseItem) response.getResultData();
            result.code=item.getInt("code");
            result.msg=(item.getString("msg"));

            // Unlike RequestMyStore, the name is read from data|storename and the verification
            // state from data|verify.
            result.storename=(item.getString("data|storename"));
            result.thumb=(item.getString("data|thumb"));
            result.verify=(item.getString("data|verify"));
            // Counts and income are kept as the reply's strings with no number parsing, so callers
            // convert them before doing arithmetic.
            result.collection_count=(item.getString("data|collection_count"));
            result.visit_count=(item.getString("data|visit_count"));
            result.income=(item.getString("data|income"));
            result.neworders=(item.getString("data|neworders"));
            result.waitingSentGoodsCount=(item.getString("data|waitingSentGoodsCount"));
            result.backnumber=(item.getString("data|backnumber"));
            result.sender=(item.getString("data|sender"));
            result.sendername=(item.getString("data|sendername"));
            result.huafei_url=(item.getString("data|huafei_url"));
            result.phonefee_url=(item.getString("data|phonefee_url"));
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=storehome&";
    }
}
