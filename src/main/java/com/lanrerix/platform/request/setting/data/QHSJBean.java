/*
 * Holds the switch-business reply's status code and message, both read from XML tags.
 */
package com.lanrerix.platform.request.setting.data;

import com.lanrerix.platform.base.data.CommonResult;

public class QHSJBean extends CommonResult{

// msg	是	返回消息
// code	是	错误代码，0表示正确
    public int code;
    public String msg;


}
