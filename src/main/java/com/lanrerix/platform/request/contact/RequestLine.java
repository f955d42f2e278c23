/*
 * Requests one zhuanxian record for a fixed weid and copies its fields into a LineItem. No caller
 * input is needed, so buildParams only sets the transport options and that single parameter.
 * parseData reads the top-level code and msg, the record's scalar fields, and the desc array into
 * liststr, logging each entry.
 */
package com.lanrerix.platform.request.contact;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.contact.data.LineItem;

import java.util.ArrayList;
import java.util.List;

public class RequestLine extends BaseRequest<LineItem> {
	
		public RequestLine(IReturnCallback<LineItem> callBack) {
			super(callBack);
		}

		@Override
		protected LineItem getResultObj() {
			return new LineItem() ;
		}

		@Override
		protected void buildParams() {
			request.setUrl("http://203.0.113.10/webapi.php" +getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("weid", "19");
			
		}

		@Override
		protected void parseData(LineItem result, IResponseItem response) {
			if (response.getResultData() instanceof BaseItem) {
				BaseItem item = (BaseItem) response.getResultData();
			result.code = item.getInt("code");
			result.msg = item.getString("msg");
			result.id = item.getString("data|id");
			result.weid = item.getString("data|weid");
			result.name = item.getString("data|name");
			result.displayorder = item.getString("data|displayorder");
			result.status = item.getString("data|status");
			result.thumb = item.getString("data|thumb");
			result.type = item.getString("data|type");
			
			// desc is read as a raw list of strings. liststr is reset first, so a missing desc
			// gives an empty list rather than null or leftover entries.
			List<String> lists = (List<String>) item.get("data|desc");
					
			result.liststr = new ArrayList<String>();			
			if (lists != null) {
				for (String desc : lists) {
					result.liststr.add(desc);
					// Each entry is also written to the info log under the tag "tag".
					Log.i("tag", "===>" +desc);
				}	
			}
			}
		}
		@Override
		protected String getTypeURL() {
			return "?act=zhuanxian&";
		}

	}
