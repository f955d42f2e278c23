/*
 * Container for a goods response: a status code and message, the category and goods lists, picture
 * strings and an info text.
 */
package com.lanrerix.platform.datarequest.goods.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class GoodsResult extends CommonResult{
    public int code;
    public String msg;
    public ArrayList<GoodsCatagory> catagoryList;
    public ArrayList<GoodsDetail> goodsList;
    public ArrayList<String> picstr;
    public String info;
    public GoodsResult(){
        super();
        // Both lists start empty rather than null, so callers can iterate them even when nothing
        // was parsed; picstr and info get no start value and stay null until set.
        catagoryList = new ArrayList<>();
        goodsList = new ArrayList<>();
    }

}
