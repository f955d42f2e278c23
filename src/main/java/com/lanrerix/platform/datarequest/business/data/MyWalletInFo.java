/*
 * Holds the wallet reply fields that RequestMyWallet.parseData fills; the amounts are kept as the
 * strings the server sends, not parsed as numbers.
 */
package com.lanrerix.platform.datarequest.business.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 商家后台，个人钱包
 */
public class MyWalletInFo extends CommonResult {
    /**code = 0 弹出提示语*/
    public int code;
    /**msg 返回的提示语*/
    public String msg;
    public String weid;
    public String name;
    /**money_balance 我的余额*/
    public String money_balance;
    /**money 分销受益*/
    public  String money;
    /**points  消费金*/
    public  String points;
}
