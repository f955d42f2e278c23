/*
 * Holds cash-out balances, minimum amounts and fee rates, all as strings that callers must parse,
 * plus an account list that starts empty. It extends CommentResult from the comment package, not
 * CommonResult.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.request.comment.data.CommentResult;

import java.util.ArrayList;

public class GoldBackConfig extends CommentResult{

	public int code;
	public String msg;
	public String money;
	public String money_balance;//金币余额
	public String money_balance_min;//最低能提现的票余额
	public String money_balance_scale;
	public String phone_fee;//手机券余额
	public String phone_fee_min;//最低能提现的手机券余额
	public String phone_fee_scale;//手机券比例
	public String takecash_fee;//收取几%
	public String phone_fee_percentFee;//充值手机 收取几%
	public String max_takecash_phonefee;//充值手机最大额多少相当于多少人民币
	public ArrayList<AccountDetail> accountdetailList = new ArrayList<AccountDetail>();
	public String tiMoney_msg;//提现 多少金币，打到账户余额money_account
	public String tiPhonefee_msg;//提现 多少充值券，相当于多少人民币
 
}
