/*
 * Fetches one page of promoter entries for the account in weid and turns the reply into
 * PromoterDetail objects. buildParams puts weid, page and the token on a GET to the promote
 * action. parseData then fills a PromoterResult with the code, the message and the list. Each
 * entry also gets the reply-wide is_promote_user flag, so callers can read it per row.
 */
package com.lanrerix.platform.request.exchange;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.exchange.data.PromoterDetail;
import com.lanrerix.platform.request.exchange.data.PromoterResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广员信息(二维码)
 */
public class RequestPromoter extends BaseRequest<PromoterResult> {
	/************************** 实体字段 ******************************/
	/**
	 * 微信号
	 */
	public String weid;

	/**
	 * 页码
	 */
	public String page;
	/**************************    End       *****************************/

	public RequestPromoter(IReturnCallback<PromoterResult> callBack) {
		super(callBack);
	}

	@Override
	protected PromoterResult getResultObj() {
		return new PromoterResult();
	}

	@Override
	protected void buildParams() {
		// No op parameter is added, and that absence, with act=promote, is what separates this
		// call from RequestBePromoter.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("weid", weid);
		// page is a string passed on as given, so the caller chooses and formats the page number.
		request.addParam("page", page);
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(PromoterResult e, IResponseItem resp) {
		Object obj = resp.getResultData();
		if (obj instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) resp.getResultData();
			e.code = baseItem.getInt("code");
			e.msg = baseItem.getString("msg");
			// This flag sits once under data rather than in each list item, and it is copied onto
			// every detail built below.
			String is_promote_user = baseItem.getString("data|is_promote_user");
			// 解析list
			List<BaseItem> listItems = baseItem.getItems("data|list");
			// When data|list is absent, the result keeps the empty list that PromoterResult
			// creates. When it is present, that list is replaced by a new one holding each entry
			// in reply order.
			if (listItems != null) {
				e.promoterList = new ArrayList<PromoterDetail>();
				for (BaseItem item : listItems) {
					PromoterDetail detail = new PromoterDetail();
					detail.weid = item.getString("weid");
					detail.name = item.getString("name");
					detail.original = item.getString("original");
					detail.thumb = item.getString("thumb");
					detail.give_phone_fee = item.getString("give_phone_fee");
					// 解析share
					detail.share_title = item.getString("share|title");
					detail.share_desc = item.getString("share|desc");
					detail.share_thumb = item.getString("share|thumb");
					detail.share_url = item.getString("share|url");

					detail.is_promote = item.getString("is_promote");
					detail.is_promote_user = is_promote_user;
					e.promoterList.add(detail);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=promote&";
	}
}
