/*
 * Holds the text and type of a feedback submission together with the result's int code and
 * message.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
     * 意见反馈
     */
    public class Opinion extends CommonResult{
        public int code;
        public String msg; // 错误提示信息
        public String opinion;
        public int type;

    }
