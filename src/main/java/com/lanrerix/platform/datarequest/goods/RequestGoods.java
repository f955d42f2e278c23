/*
 * Loads a page of the shop's goods listing together with its category list. buildParams issues a
 * GET with op display, the page number and shop_type. parseData fills the GoodsResult from
 * getResultObj with two lists read from the data object: categories and goods. Each list is built
 * only when getItems finds its key.
 */
package com.lanrerix.platform.datarequest.goods;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.goods.data.GoodsCatagory;
import com.lanrerix.platform.datarequest.goods.data.GoodsDetail;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 微商城商品列表
 */
public class RequestGoods extends BaseRequest<GoodsResult> {

    /** page 分页*/
    public String page;
    /** shop_type 0零售 ,1同行拿货,2专属价*/
    public String shop_type;


    public RequestGoods(IReturnCallback<GoodsResult> callBack) {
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
        request.addParam("op", "display");
        request.addParam("token", PlatformConfig.getString("token"));
        // page and shop_type are sent exactly as the caller set them; an unset one is passed as
        // null.
        request.addParam("page", page);
        request.addParam("shop_type",shop_type);

    }

    @Override
    protected void parseData(GoodsResult result, IResponseItem response) {
        Object data = response.getResultData();
        if (data instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            List<BaseItem> list = resultItem.getItems("data|category");
            // When getItems returns null, catagoryList is left as GoodsResult had it; otherwise it
            // is replaced by a fresh list.
            if (list != null) {
                result.catagoryList = new ArrayList<GoodsCatagory>();
                for (BaseItem item : list) {
                    GoodsCatagory llist = new GoodsCatagory();
                    llist.id = item.getString("id");
                    llist.weid = item.getString("weid");
                    llist.name = item.getString("name");
                    llist.thumb = item.getString("thumb");
                    result.catagoryList.add(llist);
                }
            }
            // The goods list is read apart from the categories. A reply with two categories and no
            // goodsList key therefore yields two GoodsCatagory entries and an untouched goodsList.
            List<BaseItem> goodslist = resultItem.getItems("data|goodsList");
            if (goodslist != null) {
                result.goodsList = new ArrayList<GoodsDetail>();
                for (BaseItem item : goodslist) {
                    // Only id, title, thumb, the two prices, sales and status are copied; unit,
                    // total, commission and the other fields that RequestGoodsDetail reads stay
                    // null.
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
