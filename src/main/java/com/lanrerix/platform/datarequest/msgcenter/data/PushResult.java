/*
 * Holds only the status code and message returned after a push message is sent.
 */
package com.lanrerix.platform.datarequest.msgcenter.data;

import com.lanrerix.platform.base.data.CommonResult;

public class PushResult extends CommonResult{
    public int code;
    public String msg;
}
