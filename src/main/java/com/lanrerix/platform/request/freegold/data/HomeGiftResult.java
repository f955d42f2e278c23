package com.lanrerix.platform.request.freegold.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 获取限时秒杀礼品信息【返回结果】
 * 
 */
public class HomeGiftResult extends CommonResult
{
    /**
     * 系统对操作的结果编号
     */
    public int code;

    /** 描述性返回 */
    public String msg;

    /** 领取结果描述 */
    public String data;

}
