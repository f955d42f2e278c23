/*
 * Plain holder for one goods record. Prices, counts, stock and status all stay strings, so callers
 * must parse them before doing arithmetic or comparing them numerically.
 */
package com.lanrerix.platform.datarequest.goods.data;

import com.lanrerix.platform.base.data.CommonResult;

public class GoodsDetail extends CommonResult{
    public String id;
    public String title;
    public String thumb;
    public String pcate;
    public String type;
    public String status;
    public String marketprice;
    public String productprice;
    public String sales;
    public String total;
    public String commission;
    public String unit;
    public String credit;
    public String dispatchprice;
    public String max_phone_fee;
}
