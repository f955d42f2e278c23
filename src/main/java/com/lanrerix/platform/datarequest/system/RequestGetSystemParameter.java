/*
 * Reads the shop configuration with a GET to the wechats_config action using op=display. It copies
 * code, msg and the discount and download reward settings from the data section into a
 * SystemParameterItem. RequestSetSystemParameter uses the same action with op=post to write these
 * values.
 */
package com.lanrerix.platform.datarequest.system;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.system.data.SystemParameterItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestGetSystemParameter extends BaseRequest<SystemParameterItem>{

    public RequestGetSystemParameter(IReturnCallback<SystemParameterItem> cb) {
        super(cb);
    }

    @Override
    protected SystemParameterItem getResultObj() {
        return new SystemParameterItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.1/webapi.php"+getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule","8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("op", "display");
    }

    @Override
    protected void parseData(SystemParameterItem result, IResponseItem response) {
        // If the reply is not a BaseItem nothing is set, so the returned item keeps whatever
        // defaults SystemParameterItem gives it.
        if(response.getResultData() instanceof BaseItem){
            BaseItem item = (BaseItem) response.getResultData();
                result.code=item.getInt("code");
                result.msg=(item.getString("msg"));
                // The reply keys download_give, download_share_get and download_give_expire_time
                // fill same-named fields, while the setter sends these values as give, share_get
                // and give_expire_time.
                result.discount=(item.getString("data|discount"));
                result.download_give=(item.getString("data|download_give"));
                result.download_share_get=(item.getString("data|download_share_get"));
                result.download_give_expire_time=(item.getString("data|download_give_expire_time"));
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=wechats_config&";
    }
}
