/*
 * Saves the configuration by sending op=post to the wechats_config action as a GET call. The
 * discount, give, share_get and give_expire_time values come from the public fields, and only code
 * and msg are read back.
 */
package com.lanrerix.platform.datarequest.system;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.system.data.SystemParameterItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestSetSystemParameter extends BaseRequest<SystemParameterItem> {
    /**
     * Set all four before the request is built; they are passed on as given, with no default or
     * check, under names that differ from the download_-prefixed keys the getter reads.
     */
    public String discount,give,share_get,give_expire_time;
    public RequestSetSystemParameter(IReturnCallback<SystemParameterItem> cb) {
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
        request.addParam("op", "post");
        request.addParam("discount", discount);
        request.addParam("give", give);
        request.addParam("share_get", share_get);
        request.addParam("give_expire_time", give_expire_time);
    }

    @Override
    protected void parseData(SystemParameterItem result, IResponseItem response) {
        // Only the status is parsed; the settings fields of the returned SystemParameterItem are
        // left unset here.
        if(response.getResultData() instanceof BaseItem){
            BaseItem item = (BaseItem) response.getResultData();
            result.code=item.getInt("code");
            result.msg=(item.getString("msg"));
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=wechats_config&";
    }
}
