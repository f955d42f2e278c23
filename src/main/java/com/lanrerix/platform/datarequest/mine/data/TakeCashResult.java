/*
 * Holds only the status code and message from a withdrawal call.
 */
package com.lanrerix.platform.datarequest.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

public class TakeCashResult extends CommonResult{
    public int code;
    public String msg;
}
