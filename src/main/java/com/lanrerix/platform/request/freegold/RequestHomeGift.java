/*
 * Fetches gift information with a GET request and copies the code, msg and data of a JSON reply
 * into a HomeGiftResult. BaseRequest drives the calls. getResultObj supplies an empty result and
 * buildParams sets the address. parseData then fills the result from the response. The address is
 * the base webapi.php plus getTypeURL, and the parameters sent are gift_type, weid and the token
 * held in PlatformConfig.
 */
package com.lanrerix.platform.request.freegold;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.freegold.data.HomeGiftResult;

/**
 * 获取限时秒杀礼品信息
 * 
 * 
 */
public class RequestHomeGift extends BaseRequest<HomeGiftResult>
{
    /**
     * gift_type 是 String 礼品内容
     */
    public String gift_type;
    /**
     * Sent as the weid parameter, so set it together with gift_type before the request is built.
     */
    public String weid;

    public RequestHomeGift(IReturnCallback<HomeGiftResult> callBack)
    {
        super(callBack);
    }

    @Override
    protected HomeGiftResult getResultObj()
    {
        return new HomeGiftResult();
    }

    @Override
    protected void buildParams()
    {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", "8834woda");
        request.addParam("gift_type", gift_type);
        request.addParam("weid", weid);
        request.addParam("token", PlatformConfig.getString("token"));
    }

    /**
     * 返回结果:result={code msg data} data为领取结果
     * */
    protected void parseData(HomeGiftResult result, IResponseItem response)
    {
        // Fields are filled only when the reply parsed into a BaseItem. Any other shape leaves the
        // result at its defaults: code 0, with msg and data null.
        Object object = response.getResultData();

        if (object instanceof BaseItem)
        {
            BaseItem item = (BaseItem) response.getResultData();

            // {"code":0,"msg":"领取违法【口罩】类赠品","data":""}
            result.code = item.getInt("code");
            result.msg = item.getString("msg");
            result.data = item.getString("data");
        }
    }

    @Override
    protected String getTypeURL()
    {
        // buildParams appends this to the base address, giving webapi.php?act=gift& as the request
        // URL before parameters.
        String url = "?act=gift&";

        return url;
    }
}
