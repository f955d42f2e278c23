/*
 * Queries the delivery tracking for one order and fills an ExpressQueryResult with the top-level
 * details and a list of ExpressDetail steps. Callers set orderid before params are built, and the
 * token is read from PlatformConfig. Parsing happens only when the reply is a BaseItem; otherwise
 * the result keeps its defaults.
 */
package com.lanrerix.platform.request.comment;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.comment.data.ExpressDetail;
import com.lanrerix.platform.request.comment.data.ExpressQueryResult;

import java.util.ArrayList;
import java.util.List;

public class RequestExpress extends BaseRequest<ExpressQueryResult> {
	public String orderid;
		public RequestExpress(IReturnCallback<ExpressQueryResult> callBack) {
			super(callBack);
		}

		@Override
		protected ExpressQueryResult getResultObj() {
			return new ExpressQueryResult() ;
		}

		@Override
		protected void buildParams() {
			
			request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);

			request.addParam("submodule", "8834woda");
			request.addParam("token", PlatformConfig.getString("token"));
			request.addParam("orderid", orderid);
		}

		@Override
		protected void parseData(ExpressQueryResult result, IResponseItem response) {
			Object obj=response.getResultData();
			if (obj instanceof BaseItem) {
				BaseItem item= (BaseItem) response.getResultData();
			result.code= item.getInt("code");
			result.msg= item.getString("msg");
			
			// The response key nu is stored in the field named number.
			result.number= item.getString("data|nu");
			result.com= item.getString("data|com");
			result.thumb= item.getString("data|thumb");
			result.goodscount= item.getString("data|goodscount");
			
			List<BaseItem> lists = item.getItems("data|data");
			
			// A missing data list leaves the empty expresstList created by ExpressQueryResult in
			// place. When the list is present, steps are appended in the order the server sent
			// them.
			if (lists != null) {
				result.expresstList = new ArrayList<ExpressDetail>();
				for (BaseItem expressItem : lists) {
					ExpressDetail express = new ExpressDetail();
			
			// Each step keeps only time and context, and any other keys in the entry are ignored.
			express.time= expressItem.getString("time");
			express.context= expressItem.getString("context");
			result.expresstList.add(express);
					}		
				}
		}
		}

		@Override
		protected String getTypeURL() {
			return "?act=kuaidi&";
		}

	}
