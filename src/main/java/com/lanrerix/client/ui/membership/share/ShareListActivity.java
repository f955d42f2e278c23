/*
 * Shares text to SMS, Sina Weibo and two WeChat scenes, using per-channel strings fetched when the
 * page opens. onCreate registers the WeChat API, shows a waiting dialog and calls sharemsg. The
 * REQUEST_SHARE_SUCCESS state message stores one string per channel, and onClick later sends the
 * matching one. Weibo replies come back through onNewIntent, or through onCreate after a restore,
 * into onResponse, which records a success with share(3). SMS and the no-key Weibo path record
 * their share as soon as the share is launched.
 */
package com.lanrerix.client.ui.membership.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.share.data.ShareItem;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

/**
 * 分享页面
 * 
 */
public class ShareListActivity extends BaseActivity implements View.OnClickListener,IWeiboHandler.Response {
	private IUserLogic mUserLogic;
	private String content = "";
	int type = -1;
	private IWXAPI api;
	private SendMessageToWX.Req req;
	private String weixinstr;
	private String weibostr;
	private String friendsstr;
	private String messagestr;
	private Dialog progressDialog;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passing the new intent to the Sina API routes any Weibo reply it carries to onResponse
		// on this activity.
		mUserLogic.getSinaApi().handleWeiboResponse(intent, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_list);

		// The API object serves both WeChat buttons; registerApp runs once here, before any
		// sendReq in onClick.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
	    api.registerApp("YOUR_WEIXIN_APP_ID");
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mUserLogic.sharemsg();
		View back = findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.share_friend);
		center.setVisibility(View.VISIBLE);

		findViewById(R.id.sj_sms).setOnClickListener(this);
		findViewById(R.id.wb_sina).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.weixin_timeline).setOnClickListener(this);
		content = getString(R.string.share_content);
		findViewById(R.id.weixin).setVisibility(View.VISIBLE);
		findViewById(R.id.weixin_timeline).setVisibility(View.VISIBLE);

		if (savedInstanceState != null) {
			// A non-null saved state means the activity was recreated, so the launching intent is
			// checked again for a Weibo reply.
			mUserLogic.getSinaApi().handleWeiboResponse(getIntent(), this);
		}

	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case UserMessage.WEIXIN_SHARE_SUCCESS:
			 showToast("分享成功");
			break;
		case UserMessage.REQUEST_SHARE_SUCCESS:
			dismissDialog(progressDialog);
			// Each channel's text is kept in its own field and read later by onClick; until this
			// message arrives those fields are null.
			ShareItem item = (ShareItem) message.obj;
			weixinstr = item.weixin;
			weibostr = item.weibo;
			friendsstr = item.friends;
			messagestr = item.message;
			Log.i("tag", weixinstr + "/" + weibostr + "/" + friendsstr + "/" + messagestr + "/");
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.sj_sms:
			if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sms_content"))) {
				content = PlatformConfig.getString("user_sms_content");
			}
			// The SMS body is the server's message text, and share(2) is called right after the
			// composer opens, whatever the user then does.
			ActivityUtil.sendSms(ShareListActivity.this, "", messagestr);
			mUserLogic.share(2);
			break;
		case R.id.wb_sina:
			if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_content"))) {
				content = PlatformConfig.getString("user_sinawb_content");
			}
			// With no Weibo key configured, Util.weibo is used and the share is counted at once;
			// with a key, Util.sinaweibo is used and counting waits for onResponse.
			if(StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_key"))){
				Util.weibo(ShareListActivity.this, 1, weibostr);
				mUserLogic.share(3);
			}else{
				Util.sinaweibo(this, weibostr);
			}
			
			break;
		case R.id.weixin_timeline:
			// The timeline and session branches build the same text request and differ only in the
			// text and the scene.
			WXTextObject textObj1 = new WXTextObject();
	        textObj1.text = friendsstr;
	        WXMediaMessage msg1 = new WXMediaMessage();
	        msg1.mediaObject = textObj1;
	        msg1.description = friendsstr;
	        SendMessageToWX.Req req1 = new SendMessageToWX.Req();
	        req1.transaction = buildTransaction("text");
	        req1.message = msg1;
	        req1.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req1);
			break;
		case R.id.weixin:
			WXTextObject textObj = new WXTextObject();
	        textObj.text = weixinstr;
	        WXMediaMessage msg = new WXMediaMessage();
	        msg.mediaObject = textObj;
	        msg.description = weixinstr;
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("text");
	        req.message = msg;
	        req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Code 0 records the share and shows success, 1 and 2 show the error text, and any other
		// code is ignored.
		switch (baseResp.errCode) {
		case 0:
			mUserLogic.share(3);
			showToast(R.string.sina_share_success);
			break;
		case 1:
			showToast(R.string.sina_share_error);
			break;
		case 2:
			showToast(R.string.sina_share_error);
			break;
		}

	}
	//微信分享使用
	private String buildTransaction(final String type) {
	   // Appends the current millisecond time to the type so each request gets its own transaction
	   // id, e.g. "text" at time 12345 gives "text12345"; a null type gives just "12345".
	   return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
