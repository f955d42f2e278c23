/*
 * Holds a sign result: an int code, info and msg texts, a record id, and the sign string and day
 * count, both kept as Strings.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class SignItem extends CommonResult {


    public int code;
    public String info;
    public String id;

    public String signStr;
    public String msg;
    public String signDays;

}
