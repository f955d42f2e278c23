/*
 * Fetches sign-in information with a GET request and maps the JSON reply into a SigninfoResult.
 * The op parameter selects how the reply is read. Nested values are looked up with |-separated
 * paths such as data|share|url. With op "detail" the day and month sign data are read and info is
 * fixed to "1". Any other op copies data|info instead. The share fields and choujiang_url are read
 * in both cases.
 */
package com.lanrerix.platform.request.freegold;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.freegold.data.SigninfoResult;

import java.util.List;

/***
 * 获取签到信息
 * */
public class RequestSigninfo extends BaseRequest<SigninfoResult>
{
    public RequestSigninfo(IReturnCallback<SigninfoResult> callBack)
    {
        super(callBack);
    }

    /**
     * op is sent as a parameter and read again in parseData through op.equals, so it must be
     * non-null when the reply arrives.
     */
    public String op;

    @Override
    protected SigninfoResult getResultObj()
    {
        return new SigninfoResult();
    }

    @Override
    protected void buildParams()
    {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", "8834woda");
        request.addParam("op", op);
        request.addParam("token", PlatformConfig.getString("token"));

    }

    /**
     * 返回结果:result={code msg data}
     * */
    @Override
    protected void parseData(SigninfoResult result, IResponseItem response)
    {
        Object object = response.getResultData();

        // Nothing is filled unless the reply parsed into a BaseItem; otherwise the result keeps
        // its default values.
        if (object instanceof BaseItem)
        {
            BaseItem item = (BaseItem) response.getResultData();

            result.code = item.getInt("code");
            result.msg = item.getString("msg");
            // 免费抽奖连接
            result.choujiang_url = item.getString("data|choujiang_url");

            // 分享信息
            result.url = item.getString("data|share|url");
            result.title = item.getString("data|share|title");
            result.desc = item.getString("data|share|desc");
            result.thumb = item.getString("data|share|thumb");

            // 签到信息
            if (op.equals("detail"))
            {
                // In detail mode info is set to the constant "1" instead of being read from the
                // reply.
                result.info = "1";
                // 每日签到数据
                List<BaseItem> list_day = item.getItems("data|day");
                // The three day fields are read only when data|day yields items; otherwise they
                // stay null.
                if (list_day != null)
                {
                    result.day_type = item.getString("data|day|type");
                    result.day_signDays = item.getString("data|day|signDay");
                    result.day_signstr = item.getString("data|day|signStr");

                    Log.i("tag", "====>" + result.day_type + "====>" + result.day_signDays
                        + "====>" + result.day_signstr);
                }
                // 每月签到数据
                List<BaseItem> list_month = item.getItems("data|month");
                // Same rule for the month block: its fields stay null unless data|month yields
                // items.
                if (list_month != null)
                {
                    result.month_type = item.getString("data|month|type");
                    result.month_signDays = item.getString("data|month|signDay");
                    result.month_signstr = item.getString("data|month|signStr");
                }
            }
            else
            {
                // data itself must yield items before data|info is read, so a reply without a
                // usable data block leaves info null.
                List<BaseItem> list_info = item.getItems("data");
                if (list_info != null)
                {
                    result.info = item.getString("data|info");
                }
            }
        }
    }

    @Override
    protected String getTypeURL()
    {
        // buildParams joins this to the base address, giving webapi.php?act=signed& as the request
        // URL.
        String url = "?act=signed&";

        return url;
    }
}
