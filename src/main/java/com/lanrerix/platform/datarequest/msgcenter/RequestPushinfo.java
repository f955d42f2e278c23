/*
 * Sends one message, with sender, display name, title and content, as a GET call using the stored
 * token. Only the status code and message are read back. The caller fills the four public fields
 * before the request is built; none of them is checked here.
 */
package com.lanrerix.platform.datarequest.msgcenter;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.msgcenter.data.PushResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestPushinfo extends BaseRequest<PushResult>{
    public String sender;
    public String sendername;
    public String title;
    public String content;
    public RequestPushinfo(IReturnCallback<PushResult> callBackx) {
        super(callBackx);
    }

    @Override
    protected PushResult getResultObj() {
        return new PushResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        // No op parameter is sent here, unlike the member and order requests; the act value from
        // getTypeURL alone selects the action.
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("sender", sender);
        request.addParam("sendername", sendername);
        request.addParam("title", title);
        // The message content goes out as a query parameter, since the method is GET.
        request.addParam("content", content);
    }

    @Override
    protected void parseData(PushResult result, IResponseItem response) {
        Object result_data = response.getResultData();
        // Non-BaseItem replies leave the result unchanged, so a fresh PushResult reports code 0.
        if (result_data instanceof BaseItem){
            BaseItem item=(BaseItem)response.getResultData();
            result.code = item.getInt("code");
            result.msg = item.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=impushmsg&";
    }
}
