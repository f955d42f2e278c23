/*
 * Sends one product's fields to the goods endpoint with op set to post, to add or edit an item.
 * Callers set the public fields first. buildParams then copies each field into a query parameter
 * of the same name. parseData reads back only the code, the message and an info string into a
 * GoodsResult.
 */
package com.lanrerix.platform.datarequest.goods;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

/**
 * 添加或修改商品
 */
public class RequestEditOrAddGoods extends BaseRequest<GoodsResult>{

    /**
     * buildParams reads every field below, so set them before the request builds its parameters;
     * prices and counts travel as the strings given, with no checks here.
     */
    public String id;//内部接口辨别标识
    public String title;//商品名称
    public String pcate;//分类类型，1为饮品
    public String unit;//规格
    public String marketprice;//市场价
    public String productprice;//商城价
    public String commission;//成本价
    public String credit;//积分
    public String sales;//销量
    public String total;//商品数量
    public String dispatchprice;//配起价
    public String max_phone_fee;//选卡费用 饮品
    public String status;//商品状态 0下架 1上架
    public String type;// 商品类型 1商品 ，2外卖

    public RequestEditOrAddGoods(IReturnCallback<GoodsResult> callBack) {
        super(callBack);
    }

    @Override
    protected GoodsResult getResultObj() {
        return new GoodsResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.1/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("op", "post");
        // Each field below is passed to addParam even when unset, in which case the value passed
        // is null.
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("id", id);
        request.addParam("title",title);
        request.addParam("pcate",pcate);
        request.addParam("unit",unit);
        request.addParam("marketprice",marketprice);
        request.addParam("productprice",productprice);
        request.addParam("commission",commission);
        request.addParam("credit",credit);
        request.addParam("sales",sales);
        request.addParam("total",total);
        request.addParam("dispatchprice",dispatchprice);
        request.addParam("max_phone_fee",max_phone_fee);
        request.addParam("status",status);
        request.addParam("type",type);

    }

    @Override
    protected void parseData(GoodsResult result, IResponseItem response) {
        Object data = response.getResultData();
        // If the reply data is not a BaseItem, result keeps whatever values a new GoodsResult
        // starts with.
        if (data instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // Only the info text under data is kept; no goods or category list is read from this
            // reply.
            result.info=resultItem.getString("data|info");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=goods&";
    }
}
