/*
 * Defines the update-check request for the shared BaseRequest flow. Only the endpoint path is
 * supplied. buildParams adds no parameters and parseData reads nothing from the reply.
 * getResultObj hands back no result object, so UpdateResult is never filled by this class.
 */
package com.lanrerix.platform.request.setting;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.UpdateResult;

/**
 * 检测版本更新
 */
public class CheckUpdate extends BaseRequest<UpdateResult> {

    public CheckUpdate(IReturnCallback<UpdateResult> callBack) {
        super(callBack);
    }

    @Override
    protected UpdateResult getResultObj() {
        return null;
    }

    @Override
    protected void buildParams() {
    }

    @Override
    protected void parseData(UpdateResult resultObj, IResponseItem responseItem) {
    }

    @Override
    protected String getTypeURL() {
        return "newicallapi/api2/update.do";
    }
}
