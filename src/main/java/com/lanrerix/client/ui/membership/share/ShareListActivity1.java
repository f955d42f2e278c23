/*
 * Shares to SMS, Sina Weibo, two WeChat scenes, QQ friends and QQ Zone, taking text from
 * PlatformConfig and falling back to the share_content string. Each click builds the payload for
 * its channel and launches it. SMS and no-key Weibo record the share at once. WeChat stores a type
 * code that handleStateMessage records when WEIXIN_SHARE_SUCCESS arrives. QQ and Qzone record
 * through their IUiListener callbacks with share(6) and share(7). Weibo replies arrive through
 * onNewIntent or a restored onCreate and end in onResponse, and the Tencent instance made in
 * onCreate is released in onDestroy.
 */
package com.lanrerix.client.ui.membership.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType.UserMessage;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

/**
 * 分享页面
 * 
 */
public class ShareListActivity1 extends BaseActivity implements View.OnClickListener ,IWeiboHandler.Response {
	private IUserLogic  mUserLogic;
	private String content;
	private TextView left;
	private SendMessageToWX.Req req;
	/**
	 * Holds the WeChat share code (4 or 5) between the click and the success message; -1 means
	 * none is pending.
	 */
	int type = -1;
	Tencent tencent = null;
	/**
	 * Sent as req_type and compared with 5 and 6 to choose the bundle keys; nothing in this class
	 * changes it from 1.
	 */
	private int shareType = 1;
	/**
	 * Sent as cflag; bit 1 and bit 2 each pick a toast in the QQ branch, and at 0 neither shows.
	 */
	private int mExtarFlag = 0x00;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mUserLogic.getSinaApi().handleWeiboResponse(intent, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_list);
		View back = findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.share_friend);
		center.setVisibility(View.VISIBLE);
		left = (TextView)findViewById(R.id.left);
		left.setVisibility(View.VISIBLE);
		findViewById(R.id.sj_sms).setOnClickListener(this);
		findViewById(R.id.wb_sina).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.weixin_timeline).setOnClickListener(this);
		findViewById(R.id.qq_friend).setOnClickListener(this);
		findViewById(R.id.qq_qone).setOnClickListener(this);
		content = getString(R.string.share_content);

		if (savedInstanceState != null) {
			mUserLogic.getSinaApi().handleWeiboResponse(getIntent(), this);
		}
		
		// Built once per activity and used by both QQ paths; onDestroy releases it.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case UserMessage.WEIXIN_SHARE_SUCCESS:
			// Resetting type to -1 makes a repeated success message record nothing more.
			if (type != -1) {
				mUserLogic.share(type);
				type = -1;
			}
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
			// content is one shared field: a channel with no config text sends whatever the last
			// click left there, starting from share_content.
			if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sms_content"))) {
				content = PlatformConfig.getString("user_sms_content");
			}
			ActivityUtil.sendSms(ShareListActivity1.this, "", content);
			mUserLogic.share(2);
			break;
		case R.id.wb_sina:
			if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_content"))) {
				content = PlatformConfig.getString("user_sinawb_content");
			}
			if(StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_key"))){
				Util.weibo(ShareListActivity1.this, 1, content);
				mUserLogic.share(3);
			}else{
				Util.sinaweibo(this, content);
			}
			
			break;
		case R.id.weixin_timeline:
			type = 5;
			if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_weixin_friend_content"))) {
				content = PlatformConfig.getString("user_weixin_friend_content");
			}
			// Util builds the request from content; Util.weixin gets 1 here and 0 for the session
			// button.
			req = Util.getWeixinReq(this, content);
			Util.weixin(this, 1, req);
			break;
		case R.id.weixin:
			type = 4;
			if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_weixin_content"))) {
				content = PlatformConfig.getString("user_weixin_content");
			}
			req = Util.getWeixinReq(this, content);
			Util.weixin(this, 0, req);
			break;
		case R.id.qq_friend:
			Bundle params = new Bundle();
			// With shareType 1, title, targetUrl and summary are added and the image goes under
			// imageUrl.
			if((shareType != 5)){
				params.putString("title", PlatformConfig.getString("user_qqtitle"));
				params.putString("targetUrl", PlatformConfig.getString("user_qqurl"));
				//首要必须有标题和相关的内容
				params.putString("summary", PlatformConfig.getString("user_qqshare"));
			}
			if(shareType == 5){
				params.putString("imageLocalUrl", PlatformConfig.getString("user_qqimgurl"));
			}else{
				params.putString("imageUrl", PlatformConfig.getString("user_qqimgurl"));
			}
			params.putString(shareType == 5 ? "imageLocalUrl" : "imageUrl", 
					PlatformConfig.getString("user_qqimgurl"));
			params.putString("appName", getString(R.string.app_name));
		    params.putInt("req_type", shareType);
		    params.putInt("cflag", mExtarFlag);
		    // Bit 1 is tested first, so when both bits are set only its toast appears.
		    if ((mExtarFlag & 1) != 0) {
		    	showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
			} else if ((mExtarFlag & 2) != 0) {
				showToast("在好友选择列表隐藏了qzone分享选项~~~");
			}
			doShareToQQ(params);
			break;
		case R.id.qq_qone:
			Bundle params1 = new Bundle();
			params1.putInt("req_type", shareType);
			params1.putString("title", PlatformConfig.getString("user_qzonetitle"));
			params1.putString("summary", PlatformConfig.getString("user_qzoneshare"));
			// targetUrl is left out only when shareType is 6.
			if(shareType != 6){
				params1.putString("targetUrl", "http://www.qq.com");
			}
			ArrayList<String> imageUrls1 = new ArrayList<String>();
			
			String qzoneimgurl = PlatformConfig.getString("user_qzoneimgurl").replace("http://203.0.113.10:8888/", "http://203.0.113.20/webapi.php");
			
			imageUrls1.add(qzoneimgurl);
			// Qzone takes its image as a list under imageUrl, unlike the single string sent for QQ
			// friends.
			params1.putStringArrayList("imageUrl", imageUrls1);
			doShareToQzone(params1);
			break;
		default:
			break;
		}
	}
	
	/*
	 * 执行QQ空间分享
	 */
	private void doShareToQzone(final Bundle params) { 
		// The share runs as a task posted to ThreadManager's main handler, and tencent is checked
		// when that task runs, not when it is posted.
		ThreadManager.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQzone(ShareListActivity1.this, params,qZoneShareListener);
				}
			}
		});
	}

	// QQ空间分享监听器
	IUiListener qZoneShareListener = new IUiListener() {

		@Override
		public void onCancel() {
			showToast("取消分享！");
		}

		@Override
		public void onError(UiError e) {
			showToast("分享失败！ ");
		}

		// Only onComplete records the Qzone share; cancel and error just show a toast.
		@Override
		public void onComplete(Object response) {
			showToast("分享成功！");
			//分享成功---记录
			mUserLogic.share(7);
		}
		
	};
	
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// The cancel toast is skipped when shareType is 5.
			if (shareType != 5) {
				showToast("取消分享！ ");
			}

		}

		@Override
		public void onComplete(Object response) {
			showToast("分享成功！ ");
			//分享成功---记录
			mUserLogic.share(6);
		}

		@Override
		public void onError(UiError e) {
			showToast("分享失败！ ");
		}
	};

	/*
	 * 执行分享
	 */
	private void doShareToQQ(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQQ(ShareListActivity1.this, params,qqShareListener);
				}
			}
		});
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Code 0 records the Weibo share, 1 and 2 show the error text, and other codes do nothing.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Frees the resources of the instance made in onCreate; the null check covers an activity
		// destroyed before that point.
		if (tencent != null) {
			tencent.releaseResource();
		}
	}
	

}
