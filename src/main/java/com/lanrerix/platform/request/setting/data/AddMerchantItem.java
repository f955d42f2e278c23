/*
 * Holds the add-merchant reply: code and msg, plus the weid and info read from its data object.
 */
package com.lanrerix.platform.request.setting.data;

import com.lanrerix.platform.base.data.CommonResult;

public class AddMerchantItem extends CommonResult{
    public int code;
    public String msg;
    public String weid;
    public String info;
}
