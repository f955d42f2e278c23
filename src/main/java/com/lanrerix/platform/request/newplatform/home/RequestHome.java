/*
 * Builds and parses the home-page request. buildParams sets up a JSON GET to the web API, taking
 * its act value from the public type field. parseData copies the response's code, message, notice,
 * version, download and start-page fields, plus the ad and article arrays, into a RequestHomeItem.
 * getResultObj supplies the fresh RequestHomeItem that parseData fills.
 */
package com.lanrerix.platform.request.newplatform.home;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.home.data.HomeAdModel;
import com.lanrerix.platform.request.newplatform.home.data.HomeArticlesModel;
import com.lanrerix.platform.request.newplatform.home.data.RequestHomeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页请求信息数据
 */
public class RequestHome extends BaseRequest<RequestHomeItem> {

	/**
	 * Must be set before buildParams runs. A null type is concatenated as the text "null", which
	 * gives "?act=null&".
	 */
	public String type;
	
	public RequestHome(IReturnCallback<RequestHomeItem> callBack) {
		super(callBack);
	}

	@Override
	protected RequestHomeItem getResultObj() {

		return new RequestHomeItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);		
		request.addParam("submodule", "8834woda");
	    request.addParam("weid", PlatformConfig.getString("wedid"));

	}

	@Override
	protected void parseData(RequestHomeItem result, IResponseItem response) {
		// If the response data is not a BaseItem, nothing is copied and the result keeps its
		// defaults: code 0 and null fields.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			// Keys prefixed with "data|" read fields inside the response's data object, while code
			// and msg are read from the top level.
			result.index_notice = resultItem.getString("data|index_notice");
			result.new_version = resultItem.getString("data|new_version");
			result.down_address = resultItem.getString("data|down_address");
			result.android = resultItem.getString("data|android");
			result.startads= resultItem.getString("data|startads");
			List<BaseItem> adlist = resultItem.getItems("data|ads");
			// When the ads array is absent, homead stays null rather than becoming an empty list,
			// so consumers must null-check it.
			if (adlist != null) {
				result.homead = new ArrayList<HomeAdModel>();
				for (BaseItem item : adlist) {
					HomeAdModel ad = new HomeAdModel();
					ad.id = item.getString("id");
					ad.weid = item.getString("weid");
					ad.title = item.getString("title");
					ad.url= item.getString("url");
					ad.thumb= item.getString("thumb");
					ad.displayorder= item.getString("displayorder");
					ad.type= item.getString("type");
					ad.open_type= item.getString("open_type");
					ad.stype= item.getString("stype");
					ad.stt= item.getString("stt");
					ad.platform= item.getString("platform");
					result.homead.add(ad);
				}
			}
			List<BaseItem> articleslist = resultItem.getItems("data|articles");
			if (articleslist != null) {
				result.homearticleslist = new ArrayList<HomeArticlesModel>();
				for (BaseItem item : articleslist) {
					HomeArticlesModel articles = new HomeArticlesModel();
					articles.id = item.getString("id");
					articles.weid = item.getString("weid");
					articles.title = item.getString("title");
					articles.thumb= item.getString("thumb");
					articles.linkurl= item.getString("linkurl");
					articles.url= item.getString("url");
					result.homearticleslist.add(articles);
					// Logs every article title at info level under the tag "tag", one line per
					// article.
					Log.i("tag", "===>>>" + articles.title);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		// For type "home" this returns "?act=home&", which is appended directly to the web API
		// path in buildParams.
		return "?act=" + type + "&";
	}
}
