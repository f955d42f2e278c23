/*
 * Fetches one goods item's details by id and spreads the nested JSON reply over a
 * GoodsDetailsRequest. buildParams sends the static goodsid with the stored token, so goodsid must
 * be set before the request is built. parseData first reads code, msg, and the shop name, address
 * and phone under data. It then builds the item itself, its pictures, senders, specs with their
 * items, options and comments. Lists it always creates are empty rather than null when the reply
 * lacks them, while the sender, option and comment lists stay null instead.
 */
package com.lanrerix.platform.request.market.goods;

import android.util.Log;

import com.lanrerix.client.model.GoodsDetailsOptions;
import com.lanrerix.client.model.GoodsDetailsSpecs;
import com.lanrerix.client.model.GoodsDetalisSpecsList;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.GoodsDetails;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.platform.request.market.goods.data.GoodsDetailsRequest;

import java.util.ArrayList;
import java.util.List;

public class RequestGoodsDetails extends BaseRequest<GoodsDetailsRequest>{

	/**
	 * Static, so one value is shared by every RequestGoodsDetails, and buildParams sends whatever
	 * was assigned last.
	 */
	public static String goodsid;

	public RequestGoodsDetails(IReturnCallback<GoodsDetailsRequest> callBackx) {
		super(callBackx);
	}

	@Override
	protected GoodsDetailsRequest getResultObj() {
		return new GoodsDetailsRequest();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("id", goodsid);
		// The token is read from PlatformConfig when the request is built, not when the object is
		// constructed.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(GoodsDetailsRequest result, IResponseItem response) {
		// A null or non-BaseItem payload leaves every field of result at its default.
		if (null != response.getResultData() && response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code=resultItem.getInt("code");
			result.msg=resultItem.getString("msg");
			result.shopname=resultItem.getString("data|shopname");
			result.address=resultItem.getString("data|address");
			result.phone=resultItem.getString("data|phone");
			
			// gDetailsList always exists after a BaseItem reply and holds at most one
			// GoodsDetails, built from the data object itself.
			result.gDetailsList = new ArrayList<GoodsDetails>();
			// The cast expects data to be a BaseItem; when get returns null, the list stays empty.
			BaseItem item = (BaseItem) resultItem.get("data");
			if (null != item) {
				GoodsDetails gd = new GoodsDetails();
				gd.id = item.getString("id");
				gd.weid = item.getString("weid");
				gd.title = item.getString("title");
				gd.marketprice = item.getString("marketprice");
				gd.productprice = item.getString("productprice");
				gd.costprice = item.getString("costprice");
				gd.description = item.getString("description");
				gd.content_url = item.getString("content_url");
				gd.sales = item.getString("sales");
				gd.credit = item.getString("credit");
				gd.share_url = item.getString("share_url");
				gd.max_commission = item.getString("max_commission");
				gd.max_phone_fee = item.getString("max_phone_fee");
				gd.dikouMoney = item.getString("dikouMoney");
				gd.phone_time = item.getString("phone_time");
				result.gDetailsList.add(gd);
			}
			
			result.picstr = new ArrayList<String>();
			// The piclist entries are copied one by one into picstr, so picstr is a separate list
			// and is empty when piclist is absent.
			List<String> lists = (List<String>) resultItem.get("data|piclist");
			if (null != lists) {
				for (String item2 : lists) {
					result.picstr.add(item2);
				}
			}
			
			List<BaseItem> clientinfolist = resultItem.getItems("data|sender");
			if(null!=clientinfolist){
				// Unlike picstr, ClientInfolist is created only when data|sender is present, so
				// readers must handle null.
				result.ClientInfolist = new ArrayList<ClientInfo>();
				for(BaseItem clientitem:clientinfolist){
					
					ClientInfo client= new ClientInfo();
					client.sender=clientitem.getString("sender");
					client.sender_name=clientitem.getString("sender_name");
					result.ClientInfolist.add(client);
				}
				
			}
			
			List<BaseItem> specslist = resultItem.getItems("data|specs");
			// specslist is always created, and so is each spec's specsLists, so both are empty
			// rather than null when items are missing.
			result.specslist = new ArrayList<GoodsDetailsSpecs>();
			if (null != specslist) {
				for (BaseItem item2 : specslist) {
					GoodsDetailsSpecs gd = new GoodsDetailsSpecs();
					gd.id=item2.getString("id");
					gd.title=item2.getString("title");
					gd.thumb=item2.getString("thumb");
					
					// items is read from each spec entry, not from the top-level reply.
					List<BaseItem> list = item2.getItems("items");
					gd.specsLists=new ArrayList<GoodsDetalisSpecsList>();
					if (null != list) {
						for (BaseItem item3 : list) {
							GoodsDetalisSpecsList gds = new GoodsDetalisSpecsList();
							gds.id=item3.getString("id");
							gds.title=item3.getString("title");
							gds.thumb=item3.getString("thumb");
							gd.specsLists.add(gds);
							Log.i("tag", gds.title+"====c");
						}
					}
					result.specslist.add(gd);
				}
			}
			
			List<BaseItem> optionslist = resultItem.getItems("data|options");
			if(null!=optionslist){
				// optionslist is null when data|options is absent and empty when it is an empty
				// list.
				result.optionslist = new ArrayList<GoodsDetailsOptions>();
				for(BaseItem item2:optionslist){
					GoodsDetailsOptions gdo=new GoodsDetailsOptions();
					gdo.id=item2.getString("id");
					gdo.title=item2.getString("title");
					gdo.thumb=item2.getString("thumb");
					gdo.marketprice=item2.getString("marketprice");
					gdo.productprice=item2.getString("productprice");
					gdo.costprice=item2.getString("costprice");
					gdo.stock=item2.getString("stock");
					gdo.weight=item2.getString("weight");
					gdo.specs=item2.getString("specs");
					result.optionslist.add(gdo);
				}
			}
			
			// The count and the average rank are kept as strings and are read even when the
			// comment list is absent.
			result.comment_count=resultItem.getString("data|comment|count");
			result.comment_rank_avg=resultItem.getString("data|comment|comment_rank_avg");
			List<BaseItem> commentlist=resultItem.getItems("data|comment|list");
			if(null!=commentlist){
				// Commentlist is created only when data|comment|list exists.
				result.Commentlist= new ArrayList<SubCommentResult>();
				for(BaseItem item2:commentlist){
					SubCommentResult comment= new SubCommentResult();
					comment.mobile=item2.getString("mobile");
					comment.headimage=item2.getString("headimage");
					comment.add_time=item2.getString("add_time");
					comment.content=item2.getString("content");
					comment.comment_rank=item2.getString("comment_rank");
					comment.optionname=item2.getString("optionname");
					comment.reply_content=item2.getString("reply_content");
					comment.reply_time=item2.getString("reply_time");
					// Each comment's pictureList is always created. Picture entries are copied in
					// order, and the list stays empty when picture is missing.
					comment.pictureList = new ArrayList<String>();
					List<String> piclist = (List<String>) item2.get("picture");
					if (null != piclist) {
						for (String item3 : piclist) {
							comment.pictureList.add(item3);

						}
					}
					result.Commentlist.add(comment);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=goods_detail&";
	}

	
}
