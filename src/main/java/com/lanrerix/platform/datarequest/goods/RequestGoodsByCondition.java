/*
 * Searches goods by category and keyword. buildParams sends a GET with op list plus page,
 * shop_type, pcate and keyword. parseData turns the reply into the goodsList of a GoodsResult.
 * Unlike RequestGoods, it reads no categories and expects the goods array directly under data
 * rather than under data|goodsList.
 */
package com.lanrerix.platform.datarequest.goods;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.goods.data.GoodsDetail;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据条件查询商品列表
 */
public class RequestGoodsByCondition extends BaseRequest<GoodsResult> {
    /** page 分页*/
    public  String  page;
    /**
     * Sent under the same parameter name as the shop_type of RequestGoods.
     */
    public  String  shop_type;
    /** pcate 分类*/
    public  String  pcate;
    /** keyword 关键字*/
    public  String  keyword;

    public RequestGoodsByCondition(IReturnCallback<GoodsResult> callBack) {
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
        request.addParam("op", "list");
        request.addParam("token", PlatformConfig.getString("token"));
        // All four filters are passed to addParam as set, including null for any that is left
        // unset.
        request.addParam("page", page);
        request.addParam("shop_type",shop_type);
        request.addParam("pcate", pcate);
        request.addParam("keyword",keyword);

    }

    @Override
    protected void parseData(GoodsResult result, IResponseItem response) {
        Object data = response.getResultData();
        if (data instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // The whole data value is taken as the item list; if getItems returns null, goodsList
            // keeps the value GoodsResult starts with.
            List<BaseItem> goodslist = resultItem.getItems("data");
            if (goodslist != null) {
                result.goodsList = new ArrayList<GoodsDetail>();
                for (BaseItem item : goodslist) {
                    // Each row copies the same seven summary fields as RequestGoods, so a reply of
                    // three items gives a goodsList of three entries.
                    GoodsDetail detial = new GoodsDetail();
                    detial.id = item.getString("id");
                    detial.title = item.getString("title");
                    detial.thumb = item.getString("thumb");
                    detial.marketprice = item.getString("marketprice");
                    detial.productprice = item.getString("productprice");
                    detial.sales = item.getString("sales");
                    detial.status = item.getString("status");
                    result.goodsList.add(detial);
                }
            }
        }

    }

    @Override
    protected String getTypeURL() {
        return "?act=goods&";
    }
}
