/*
 * Requests a category list with a GET request and turns the JSON list into Classify objects. The
 * address is the services_url_shop config value followed directly by the path from getTypeURL,
 * which has no leading slash, so the config value must already end with a separator. The
 * parameters sent are the submodule and the client_market_appid value.
 */
package com.lanrerix.platform.request.market.classify;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.platform.request.market.classify.data.ClassifyResult;

import java.util.ArrayList;
import java.util.List;

public class HotClassify extends BaseRequest<ClassifyResult>{

 public HotClassify(IReturnCallback<ClassifyResult> callBack) {
  super(callBack);
 }

 @Override
 protected ClassifyResult getResultObj() {
  return new ClassifyResult();
 }

 @Override
 protected void buildParams() {
	 request.setUrl(PlatformConfig
				.getString("services_url_shop") + getTypeURL());
	 request.setDataType(DataType.JSON);
	 request.setMethod(DataType.HttpMethod.GET);
	 request.addParam("submodule", "8834woda");
	 request.addParam("appid",
				PlatformConfig.getString("client_market_appid"));
 }

 @Override
 protected void parseData(ClassifyResult result, IResponseItem response) {
  // A reply that is not a BaseItem, or a null reply, leaves classifyList as getResultObj built it.
  if(!(response.getResultData() instanceof BaseItem))
        return ;
   BaseItem baseItem = (BaseItem)response.getResultData();
   List<BaseItem> list = baseItem.getItems("list");
   // classifyList is replaced only when the list key exists; entries keep the reply's order, and
   // orderSequence and the dates stay unparsed strings.
   if(list!=null){
    result.classifyList = new ArrayList<Classify>();
    for(BaseItem item:list){
     Classify c = new Classify();
     c.id=item.getString("id");
     c.createDate=item.getString("createDate");
     c.name=item.getString("name");
     c.orderSequence=item.getString("orderSequence");
     c.thumbUrl=item.getString("thumbUrl");
     c.updateDate=item.getString("updateDate");
     result.classifyList.add(c);
    }
   }
  
 }

 @Override
 protected String getTypeURL() {
  return "eeshop/category/tops.action";
 }

}
