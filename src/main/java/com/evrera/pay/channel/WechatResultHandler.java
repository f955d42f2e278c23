/*
 * Turns the BaseResp posted to WechatChannel.payHandler into the channel's callback. errCode 0 on
 * a pay response maps to 0000 and every other case to 0400, and errCode and errStr are passed
 * along in the extras map.
 */
package com.evrera.pay.channel;

import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.UmfLog;

import java.util.HashMap;
import java.util.Map;

final class WechatResultHandler extends Handler{
	private WechatChannel wechatChannel;
	
	WechatResultHandler(WechatChannel channel) {
		 super(); 
		 this.wechatChannel = channel;
	 }
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		 
		 BaseResp resp = (BaseResp)msg.obj;
		 UmfLog.i(WechatChannel.TAG, "[微信支付] 支付结果resultCode ： " +resp.errCode);
		 
		 // 0400 is the default, so a response of another type, or with an unlisted code, also
		 // reports failure.
		 String umfResultCode = "0400";
		 // 5 = ConstantsAPI.COMMAND_PAY_BY_WX
		 if(resp.getType() == 5){
			 if(resp.errCode == 0){//0	成功	展示成功页面
				 umfResultCode = "0000";
			 }else if(resp.errCode == -1){//-1	错误	可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。
				 umfResultCode = "0400";
			 }else if(resp.errCode == -2){//-2	用户取消	无需处理。发生场景：用户不支付了，点击取消，返回APP。
				 umfResultCode = "0400";
			 }
		 }
		 
		Map<String,String> map = new HashMap<String, String>();
		map.put("errCode", String.valueOf(resp.errCode));
		map.put("errStr", resp.errStr);
		wechatChannel.doCallback(DicConstants.getIntentForCode("wx", umfResultCode, map));
		// Cleared after one result, so payHandler no longer points at this finished payment.
		WechatChannel.payHandler = null;
	}
}
