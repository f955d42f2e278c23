/*
 * Loads the full record for one product by id, along with the category list and its display
 * pictures. buildParams sends a GET with op detail, a fixed shop_type of 0 and the id. parseData
 * then fills the GoodsResult from getResultObj in three steps: categories from data|category, the
 * product from data|goods, and picture strings into picstr.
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
 * 詳情
 */
public class RequestGoodsDetail extends BaseRequest<GoodsResult> {
    /**
     * Set the product id before buildParams runs, which reads it and sends it as the id parameter.
     */
    public String id;

    public RequestGoodsDetail(IReturnCallback<GoodsResult> callBack) {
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
        request.addParam("op", "detail");
        request.addParam("token", PlatformConfig.getString("token"));
        // shop_type is fixed at 0 here, while in RequestGoods the caller chooses it.
        request.addParam("shop_type","0");
        request.addParam("id", id);

    }

    @Override
    protected void parseData(GoodsResult result, IResponseItem response) {
        Object data = response.getResultData();
        if (data instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            List<BaseItem> list = resultItem.getItems("data|category");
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
            // The product comes back as a list under data|goods. The requested product is
            // therefore read into goodsList rather than into a single field, and callers take its
            // entries from there.
            List<BaseItem> goodsdetail = resultItem.getItems("data|goods");
            if (goodsdetail != null) {
                result.goodsList = new ArrayList<GoodsDetail>();
                for (BaseItem item : goodsdetail) {
                    // Unlike the list requests, this also copies pcate, unit, commission, total,
                    // dispatchprice, max_phone_fee and type. These are the same names
                    // RequestEditOrAddGoods sends, except credit.
                    GoodsDetail detial = new GoodsDetail();
                    detial.id = item.getString("id");
                    detial.title = item.getString("title");
                    detial.pcate = item.getString("pcate");
                    detial.thumb = item.getString("thumb");
                    detial.unit = item.getString("unit");
                    detial.marketprice = item.getString("marketprice");
                    detial.productprice = item.getString("productprice");
                    detial.commission = item.getString("commission");
                    detial.sales = item.getString("sales");
                    detial.total = item.getString("total");
                    detial.dispatchprice = item.getString("dispatchprice");
                    detial.max_phone_fee = item.getString("max_phone_fee");
                    detial.type = item.getString("type");
                    detial.status = item.getString("status");
                    result.goodsList.add(detial);
                }
            }
            // picstr is replaced with a fresh list before the key is checked, so after any
            // BaseItem reply it is empty rather than null when there are no pictures.
            result.picstr = new ArrayList<>();
            List<String>lists= (List<String>) resultItem.get("data|thumb_url_app_diaplsy");
            if(lists!=null){
                // Entries are copied one by one into the new picstr, so the list held by the reply
                // item is not shared with the result.
                for(String pic:lists){
                    result.picstr.add(pic);
                }
            }
        }

    }

    @Override
    protected String getTypeURL() {
        return "?act=goods&";
    }
}
