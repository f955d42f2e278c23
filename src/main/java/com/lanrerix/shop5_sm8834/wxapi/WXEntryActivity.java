package com.lanrerix.shop5_sm8834.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;
import com.lanrerix.client.common.LogicMessageType.UserMessage;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.LogUtil;

/**
 * 微信回调界面
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static String platMsg = "";
	public static String share_weid="";
	protected static final int RETURN_OPENID_ACCESSTOKEN = 0x0;// 返回OpenId和Token

	protected static final int RETURN_NICKNAME_UID = 0x1;// 返回昵称和微信唯一id
	public static String APP_ID =PlatformConfig.getString("wxappid");
	public static String APP_SECRET = "YOUR_WX_APP_SECRET";
	/**
	 * 用于第三方应用向微信终端请求认证授权的scope值: snsapi_userinfo 获取用户信息
	 */
	private static final String WEIXIN_SCOPE = "snsapi_userinfo";
	/**
	 * 用于第三方应用请求认证授权时效验的值
	 * 当微信认证授权成功后，微信回调的第三方认证授权网站时，会把此值传回来
	 */
	private static final String WEIXIN_STATE = "login_state";
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI wxApi;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 实例化WXAPIFactory
		wxApi = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"), false);
		wxApi.handleIntent(getIntent(), this);

	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.e("WXEntryActivity", "onNewIntent");
		// setIntent keeps getIntent() in step with the intent just handled when the activity is
		// reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * 微信发送的请求
	 */
	@Override
	public void onReq(BaseReq req) {
		LogUtil.i("@@@", "onReq:" + req.transaction);
		switch (req.getType()) {
			default:
				break;
		}
	}

	/**
	 * 请求的响应结果
	 */
	@Override
	public void onResp(BaseResp resp) {
		LogUtil.i("@@@", "onResp:" + resp.transaction + "-resp.errCode:" + resp.errCode);
		// Codes other than success and user cancel are ignored. Every case still falls through to
		// finish().
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				MessageCenter.getInstance().sendEmptyMessage(UserMessage.WEIXIN_SHARE_SUCCESS);
				// platMsg is a static value set elsewhere, and it picks which extra message
				// follows the general success message.
				if(platMsg.equals("promoter")){
					MessageCenter.getInstance().sendEmptyMessage(UserMessage.REQUEST_SHAREPROMOTER_SUCCESS);
				}
				if (platMsg.equals("wxlogin")) {
					// The cast holds only for auth responses. It assumes that platMsg "wxlogin" is
					// set only for a login request.
					SendAuth.Resp  send_resp= (SendAuth.Resp)resp;
					String code =send_resp.code;
					MessageCenter.getInstance().sendMessage(UserMessage.REQUEST_CODENEW_SUCCESS,code);
				}

				break;

			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(this, "失败", 3000).show();
				break;
			default:
				break;
		}
		finish();
	}

}
