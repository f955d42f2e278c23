/*
 * Plain result holder for a goods detail reply: status code and message, shop contact fields and
 * rating text, plus lists of detail records, pictures, options, specs, comments and client
 * records. Nothing here fills or allocates the lists, so they start null.
 */
package com.lanrerix.platform.request.market.goods.data;

import com.lanrerix.client.model.GoodsDetailsOptions;
import com.lanrerix.client.model.GoodsDetailsSpecs;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.ad.data.GoodsDetails;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.comment.data.SubCommentResult;

import java.util.ArrayList;

public class GoodsDetailsRequest extends CommonResult{
	public int code ;
	public String msg;
	public String phone;
	public String address;
	public String shopname;
	public String comment_count;
	public String comment_rank_avg;
	public ArrayList<GoodsDetails> gDetailsList;
	public ArrayList<String> picstr;
	public ArrayList<GoodsDetailsOptions> optionslist;
	public ArrayList<GoodsDetailsSpecs> specslist;
	public ArrayList<SubCommentResult> Commentlist;
	public ArrayList<ClientInfo> ClientInfolist;
}
