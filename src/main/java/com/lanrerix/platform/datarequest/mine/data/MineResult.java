/*
 * Flat holder for the member profile. The nested share details are copied into share_-prefixed
 * fields, and money and chat-time balances stay strings.
 */
package com.lanrerix.platform.datarequest.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MineResult extends CommonResult{
    public int code;
    public String msg;
    public String name;
    public String username;
    public String money;
    public String money_balance;
    public String chat_time_balance;
    public String thumb;
    public String share_url;
    public String share_thumb;
    public String share_title;
    public String share_desc;
}
