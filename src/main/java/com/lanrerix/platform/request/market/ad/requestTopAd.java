/*
 * Fetches the top ad list with a GET request that carries the submodule and the weid value read
 * from the wedid config key, and fills TopAdResult.adList from the reply's list array. Unlike
 * requestShopAd, it sends no token and reads only one list, so parseData never touches callads.
 */
package com.lanrerix.platform.request.market.ad;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;

import java.util.ArrayList;
import java.util.List;

public class requestTopAd extends BaseRequest<TopAdResult>{
		public  requestTopAd(IReturnCallback<TopAdResult> callBack){
			super(callBack);
		}
		@Override
		protected TopAdResult getResultObj() {
			return new TopAdResult();
		}

		@Override
		protected void buildParams() {
			request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule","8834woda");
			request.addParam("weid", PlatformConfig.getString("wedid"));
		}

		@Override
		protected void parseData(TopAdResult result, IResponseItem response) {
			// A reply that is not a BaseItem, or a null reply, returns early and leaves adList
			// null.
			if (!(response.getResultData() instanceof BaseItem))
				return;
			BaseItem  resultItem = (BaseItem) response.getResultData();
             List<BaseItem> list = resultItem.getItems("list");
             // A missing list keeps adList null, while an empty one yields an empty list.
             if (list!=null)
             {
            	    result.adList=new ArrayList<>();
            	    for(BaseItem  item: list){
            	    	// Entries are built as AdModel objects and stored in adList; thumb stays
            	    	// in its own field instead of being mapped to imgurl as in requestShopAd.
            	    	AdModel  llist=new AdModel();
                     llist.id= item.getString("id");	
            	     llist. weid= item.getString("weid");
            	     llist. title =item.getString("title");	    
            	     llist. url =item.getString("url")	;    
            	     llist. thumb=item.getString("thumb")	;	    	               	
            	      llist.displayorder=item.getString("displayorder");
            	     llist.typestr=item.getString("type");
            	     llist.open_typestr=item.getString("open_type");
            	     llist.stypestr=item.getString("stype");
            	     llist.stt=item.getString("stt");
            	    llist. platform=item.getString("platform");
            	    result.adList.add(llist);			        	         		    
            	    }
            	   
             }
		}
		
		/**
		 * This returns the same act query as requestShopAd on the same base address, so both
		 * requests hit one endpoint and differ only in parameters and parsing paths.
		 */
		@Override
		protected String getTypeURL() {
			return "?act=getadslist&";
		}

	
}
