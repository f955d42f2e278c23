/*
 * Holds the business list reply: a status code, a message and SJBean entries, starting as an empty
 * list.
 */
package com.lanrerix.platform.request.setting.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class LoadBusinessBean extends CommonResult{


    public int code;
    public String msg;
    public ArrayList<SJBean> beans = new ArrayList<SJBean>();
}
