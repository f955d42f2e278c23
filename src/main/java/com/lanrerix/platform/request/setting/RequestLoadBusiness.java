/*
 * Loads the list of businesses for a weid and token, as JSON over GET. buildParams targets a full
 * URL made from a fixed host plus getTypeURL, and adds op=display with the caller-set weid and
 * token. parseData copies code and msg, then turns each element of the data array into an SJBean,
 * in order.
 */
package com.lanrerix.platform.request.setting;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.LoadBusinessBean;
import com.lanrerix.platform.request.setting.data.SJBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载商家列表
 */
public class RequestLoadBusiness extends BaseRequest<LoadBusinessBean> {
    public RequestLoadBusiness(IReturnCallback<LoadBusinessBean> callBack) {
        super(callBack);
    }

    public String token;
    public String weid;

    @Override
    protected LoadBusinessBean getResultObj() {
        return new LoadBusinessBean();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("op", "display");
        request.addParam("weid", weid);
        request.addParam("token", token);
    }

    @Override
    protected void parseData(LoadBusinessBean resultObj, IResponseItem responseItem) {
        Object o = responseItem.getResultData();
        // A reply that is not a BaseItem leaves the bean with code 0, a null msg and its initial
        // empty list.
        if (o instanceof BaseItem) {
            BaseItem item = (BaseItem) o;
            resultObj.code = item.getInt("code");
            resultObj.msg = item.getString("msg");
            List<BaseItem> items = item.getItems("data");
            // When data is missing, the bean keeps the empty list it was created with; otherwise a
            // new list replaces it. Either way beans is never null after parsing.
            if (items != null) {
                resultObj.beans = new ArrayList<SJBean>();
                for (BaseItem bItem : items) {
                    SJBean bean = new SJBean();
                    // uid is never read here, so it stays null on every bean.
                    bean.weid = bItem.getString("weid");
                    bean.type = bItem.getString("type");
                    bean.level = bItem.getString("level");
                    bean.name = bItem.getString("name");
                    // A data array of two objects yields two beans in the same order.
                    resultObj.beans.add(bean);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=business&";
    }
}
