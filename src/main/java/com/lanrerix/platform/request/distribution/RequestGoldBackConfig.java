/*
 * Fetches withdrawal settings and the user's saved withdrawal accounts, in one of two modes chosen
 * by the static apitype. The wallet mode calls the business script with the member token and op
 * display. Any other value calls the web API with the business weid and the ordinary token.
 * parseData fills the fee, limit, message and balance fields of GoldBackConfig and builds
 * accountdetailList from whichever account array the reply carries. Both buildParams and
 * getTypeURL read apitype, so it must keep the same value between the two calls.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.GoldBackConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取提现的配置 （根据type传参） 分销模块
 * 
 */

public class RequestGoldBackConfig  extends BaseRequest<GoldBackConfig>{

	public RequestGoldBackConfig(IReturnCallback<GoldBackConfig> callBack) {
		super(callBack);
	}

	/*申请链接类型*/
	public static String apitype;

	@Override
	protected GoldBackConfig getResultObj() {
		return new GoldBackConfig();
	}
	@Override
	protected void buildParams() {
		// Only the exact text "wallet" selects this branch; "Wallet" or any other value falls
		// through to the else branch.
		if(apitype.equals("wallet")){
			request.setUrl("http://203.0.113.10/business.php" + getTypeURL());

			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("op", "display");
			// The wallet branch authenticates with member_token instead of token and sends no
			// weid.
			request.addParam("token", PlatformConfig.getString("member_token"));
		}else{
			request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());

			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("weid", PlatformConfig.getString("business_weid"));
			request.addParam("token", PlatformConfig.getString("token"));
		}
		
	}

	@Override
	protected void parseData(GoldBackConfig result, IResponseItem response) {
		Object responseObj = response.getResultData();
		if (responseObj instanceof BaseItem) {
			// Nothing below runs unless the reply data is a BaseItem; otherwise every field keeps
			// its default.
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			
			result.phone_fee_scale          = resultItem.getString("data|params|phone_fee_scale");
			result.phone_fee_percentFee     = resultItem.getString("data|params|phone_fee_percentFee");
			result.phone_fee_min            = resultItem.getString("data|params|phone_fee_min");
			result.phone_fee                = resultItem.getString("data|params|phone_fee");
			result.max_takecash_phonefee    = resultItem.getString("data|params|max_takecash_phonefee");
			result.takecash_fee             = resultItem.getString("data|params|takecash_fee");         //最低金币提现额度
			result.money_balance_min        = resultItem.getString("data|params|takecash_fee");         //最低余额提现额度
			result.money_balance_scale      = resultItem.getString("data|money_balance_scale");         //余额提现转换比例
			result.tiMoney_msg              = resultItem.getString("data|tiMoney_msg");                 //提现金币的说明信息
			result.tiPhonefee_msg           = resultItem.getString("data|tiPhonefee_msg");              //提现话费说明示例
			result.money                    = resultItem.getString("data|money");                       //可提现的总现金
			result.money_balance            = resultItem.getString("data|money_balance");               //可提现的总余额
			
			//分销模块调用
			List<BaseItem> itemList1 = resultItem.getItems("data|account");
			// Accounts under data|account take their content from the note key and also copy
			// content_msg.
			if (itemList1 != null) {
				result.accountdetailList = new ArrayList<AccountDetail>();
				for (BaseItem item : itemList1) {
					AccountDetail accountdetail=new AccountDetail();
					
					accountdetail.id=item.getString("id");
					accountdetail.account_no=item.getString("account_no");
					accountdetail.account_name=item.getString("account_name");
					accountdetail.account_type=item.getString("account_type");
					accountdetail.realname=item.getString("realname");	
					accountdetail.content=item.getString("note");
					accountdetail.content_msg=item.getString("content_msg");
					accountdetail.account_type_name=item.getString("account_type_name");
									
					result.accountdetailList.add(accountdetail);
				}
			}
			//余额模块调用
			{
			// This list is read after the distribution list, so when both arrays are present it
			// replaces the earlier list. When only data|account exists, the earlier list is kept,
			// because this block does nothing when getItems returns null.
			List<BaseItem> itemList = resultItem.getItems("data|accountList");
			if (itemList != null) {
				result.accountdetailList = new ArrayList<AccountDetail>();
				for (BaseItem item : itemList) {
					AccountDetail accountdetail=new AccountDetail();
					
					accountdetail.id=item.getString("id");
					accountdetail.account_no=item.getString("account_no");
					accountdetail.account_name=item.getString("account_name");
					accountdetail.account_type=item.getString("account_type");
					accountdetail.realname=item.getString("realname");	
					// content_msg is not copied for this array, so those accounts keep the
					// AccountDetail default for it.
					accountdetail.content=item.getString("note");
					accountdetail.account_type_name=item.getString("account_type_name");
					
					
					result.accountdetailList.add(accountdetail);
				}
			}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		String url="";
		// Must match the choice made in buildParams: wallet gives "?act=wechats_account&", and any
		// other value gives "?act=wechats_takecash&".
		if(apitype.equals("wallet")){
			url = "?act=wechats_account&";
		}else{
			url = "?act=wechats_takecash&";
		}
		return url;
	}

}
