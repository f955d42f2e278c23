/*
 * Plain data holder with no logic: every field is a public String, so counts, totals and amounts
 * arrive as unparsed text and callers must convert them before arithmetic.
 */
package com.lanrerix.client.model;

public class ActivityAreaModel {

    public String id;
    public String weid;
    public String title;
    public String thumb;
    public String marketprice;
    public String privateprice;
    public String description;
    public String shop_type;
    public String isnew;
    public String isdiscount;
    public String recount;
    public String total;
    public String max_phone_fee;
    public String credit;
    public String sales;
    public String dikouMoney;
    public String max_commission;
    public String comment_rank_avg;
    public String viewcount;

}
