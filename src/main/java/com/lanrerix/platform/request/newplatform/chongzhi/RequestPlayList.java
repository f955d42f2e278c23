/*
 * Fetches the recharge packages a user can buy with a GET request and fills a PlayItem with them.
 * buildParams reads the weid and the user's phone from PlatformConfig and adds the caller's
 * paytypeid. parseData takes code and msg, plus a set of payment settings from the top of data. It
 * then builds two PayMoneyModel lists, one from list|time and one from list|month, each with its
 * own title.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayMoneyModel;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PlayItem;

import java.util.ArrayList;
import java.util.List;

public class RequestPlayList extends BaseRequest<PlayItem> {

	/**
	 * This is the only value the caller sets; weid and phone come from PlatformConfig when
	 * buildParams runs.
	 */
	public String paytypeid;

	/**
	 * @param callBack
	 *            调用此接口的页面要继承IReturnCallback接口，并且要实现该接口中的所有方法
	 */
	public RequestPlayList(IReturnCallback<PlayItem> callBack) {
		super(callBack);
	}

	/**
	 * 返回类型的对象
	 */
	@Override
	protected PlayItem getResultObj() {
		return new PlayItem();
	}

	/**
	 * 设置本次请求网络地址、data类型、body类型、请求类型、参数
	 */
	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("weid",
				PlatformConfig.getString("wedid"));
		request.addParam("phone",
				PlatformConfig.getString("user_phoneno"));
		request.addParam("paytypeid", paytypeid);

	}

	@Override
	protected void parseData(PlayItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");

			// These five strings come straight from data with no check, so an absent key leaves
			// its field at whatever getString returns for it.
			result.notify_url = resultItem.getString("data|notify_url");
			result.partner = resultItem.getString("data|partner");
			result.seller_id = resultItem.getString("data|seller_id");
			result.private_key = resultItem.getString("data|private_key");
			result.from_user = resultItem.getString("data|from_user");
			// Each group's title sits beside its subdata array; for example, data|list|time|title
			// pairs with the entries read from data|list|time|subdata.
			result.timetitle = resultItem.getString("data|list|time|title");
			result.monthtitle = resultItem.getString("data|list|month|title");
			
			List<BaseItem> timelist = resultItem
					.getItems("data|list|time|subdata");
			// The list is replaced only when subdata exists. Otherwise the field keeps whatever
			// PlayItem gave it, which this code does not set.
			if (timelist != null) {
				result.timelist = new ArrayList<PayMoneyModel>();
				for (BaseItem item : timelist) {
					PayMoneyModel time = new PayMoneyModel();
					time.id = item.getString("id");
					time.weid = item.getString("weid");
					time.title = item.getString("title");
					time.real_pay = item.getString("real_pay");
					time.type = item.getString("type");
					time.phone_fee = item.getString("phone_fee");
					time.day_long = item.getString("day_long");
					time.displayorder = item.getString("displayorder");
					time.status = item.getString("status");
					time.thumb = item.getString("thumb");
					result.timelist.add(time);

				}
			}

			List<BaseItem> monthlist = resultItem
					.getItems("data|list|month|subdata");

			// This block mirrors the time block field for field; the two loops differ only in the
			// path and the target list, so a new package field must be added to both.
			if (monthlist != null) {
				result.monthlist = new ArrayList<PayMoneyModel>();
				for (BaseItem item : monthlist) {
					PayMoneyModel month = new PayMoneyModel();
					month.id = item.getString("id");
					month.weid = item.getString("weid");
					month.title = item.getString("title");
					month.real_pay = item.getString("real_pay");
					month.type = item.getString("type");
					month.phone_fee = item.getString("phone_fee");
					month.day_long = item.getString("day_long");
					month.displayorder = item.getString("displayorder");
					month.status = item.getString("status");
					month.thumb = item.getString("thumb");
					result.monthlist.add(month);

				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=discount_pay&";
	}

}
