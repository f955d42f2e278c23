/*
 * Result of marking a message read, filled from the code and msg tags.
 */
package com.lanrerix.platform.request.message;

import com.lanrerix.platform.base.data.CommonResult;

public class ReadMessage extends CommonResult {

    //0失败，1成功
    public int    code;
    //返回结果说明
    public String msg;

}
