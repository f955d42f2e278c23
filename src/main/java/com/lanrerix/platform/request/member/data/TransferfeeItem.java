/*
 * Result of a transfer-fee request, carrying only a status code and message.
 */
package com.lanrerix.platform.request.member.data;

import com.lanrerix.platform.base.data.CommonResult;

public class TransferfeeItem extends CommonResult {
    public int code;
    public String msg;
}
