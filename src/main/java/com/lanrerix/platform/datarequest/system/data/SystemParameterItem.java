/*
 * Holds download allowance and discount parameters as strings, alongside its own code and msg
 * fields, as a CommonResult subclass.
 */
package com.lanrerix.platform.datarequest.system.data;

import com.lanrerix.platform.base.data.CommonResult;

public class SystemParameterItem extends CommonResult {
    public int code;
    public String msg;
    public String download_give;//下载赠送次数
    public String download_give_expire_time;//下载赠送次数过期时间
    public String download_share_get;//分享获得下载次数
    public String discount;//折扣

}
