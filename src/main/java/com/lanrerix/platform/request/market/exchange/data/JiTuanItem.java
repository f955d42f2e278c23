/*
 * Pairs a response code and message with a wechatsList of WechatsListModel entries, and extends
 * CommonResult.
 */
package com.lanrerix.platform.request.market.exchange.data;

import com.lanrerix.client.model.WechatsListModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class JiTuanItem extends CommonResult{
	public ArrayList<WechatsListModel> wechatsList;
	public int code;
	public String msg;

}
