/*
 * Loads the user's customer-service dialogs as JSON through a GET request to the full address
 * returned by getTypeURL, passing the phone number as mobile. parseData copies code and msg, then
 * builds one MessageItem per element of data. It fills the same fields as the push-message request
 * plus nickname, avatar, updatetime and serviceurl.
 */
package com.lanrerix.platform.request.message;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.platform.request.message.data.MessageResult;

import java.util.ArrayList;
import java.util.List;

public class RequestServiceMessage extends BaseRequest<MessageResult> {

    public RequestServiceMessage(IReturnCallback<MessageResult> callBack) {
        super(callBack);
    }

    /**
     * Static, so every instance shares one value. It must be set before buildParams runs;
     * otherwise its null default is what reaches addParam.
     */
    public static String phone;

    @Override
    protected MessageResult getResultObj() {
        return new MessageResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl(getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        // Sets the isMD5 option to NO for this request only.
        request.setMd5(DataType.isMD5.NO);
        request.addParam("mobile", phone);
    }

    @Override
    protected void parseData(MessageResult result, IResponseItem response) {
        Object obj = response.getResultData();
        if (obj instanceof BaseItem) {
            BaseItem info = (BaseItem) response.getResultData();

            result.code = info.getInt("code");
            result.msg = info.getString("msg");
            List<BaseItem> items = info.getItems("data");
            // Without a data array, result.list is left untouched.
            if (items != null) {
                result.list = new ArrayList<MessageItem>();
                MessageItem item;
                for (BaseItem base : items) {
                    item = new MessageItem();
                    item.title = base.getString("title");
                    item.content = base.getString("context");
                    item.date = base.getString("createtime");
                    // extras still fills url, while the server's separate url field goes into
                    // serviceurl.
                    item.url = base.getString("extras");
                    item.nickname = base.getString("nickname");
                    item.avatar = base.getString("avatar");
                    item.updatetime = base.getString("updatetime");
                    item.serviceurl = base.getString("url");
                    result.list.add(item);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "http://chat.service.example/?mod=api2.php&action=mydialog&";
    }
}
