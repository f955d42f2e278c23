package com.lanrerix.client.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.home.DetailsWebActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;

/**
 * Actions the screens share: place a call, open a page or an ad, share text.
 */
public class Util {

	private Util() {
	}

	/**
	 * Calls the model's number the way the call settings say (flag_call_direct_or_back): 1 asks the
	 * server to call back, 2 dials through the SIP service, 3 dials on Wi-Fi and asks for a
	 * callback otherwise. False when there is no number or the call could not be started.
	 */
	public static boolean callNumber(Activity activity, ContactModel model) {
		if (model == null || StringUtil.isNullOrEmpty(model.getCallNo())) {
			return false;
		}
		String number = model.getCallNo();
		IContactLogic contactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
		contactLogic.setCurrentCall(number, model.getName());

		int mode = PlatformConfig.getInt("flag_call_direct_or_back");
		boolean direct = mode == 2 || (mode == 3 && isWifi(activity));
		if (!direct) {
			ClientConfig.TIME_IN_CALLBACK = true;
			// the in-call overlay (PopManager) shows this contact when the callback rings
			PassValueUtil.putValue("call_contact", model);
			contactLogic.submitCallback(number);
			return true;
		}
		ClientConfig.TIME_IN_CALLBACK = false;
		Intent i = new Intent(Intent.ACTION_CALL);
		i.setData(Uri.fromParts("csip", number, null));
		try {
			activity.startActivity(i);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	private static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Shows the page in the app's web screen. The title is not shown by that screen.
	 */
	public static void openByWebView(Activity activity, String url, String title) {
		if (StringUtil.isNullOrEmpty(url)) {
			return;
		}
		DetailsWebActivity.weburl = url;
		activity.startActivity(new Intent(activity, DetailsWebActivity.class));
	}

	/**
	 * Opens a tapped ad: its own intent when it has one, else its page.
	 */
	public static void onAdClick(FragmentActivity activity, AdModel ad) {
		if (ad == null) {
			return;
		}
		if (ad.intent != null) {
			activity.startActivity(ad.intent);
		} else {
			openByWebView(activity, ad.url, ad.title);
		}
	}

	/**
	 * The shop page address with the user's phone number added as mobile=, unless it has one.
	 */
	public static String getshopurl(String url) {
		if (StringUtil.isNullOrEmpty(url) || url.contains("mobile=")) {
			return url;
		}
		String phone = PlatformConfig.getString("user_phoneno");
		if (StringUtil.isNullOrEmpty(phone)) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + "mobile=" + Uri.encode(phone);
	}

	/**
	 * A WeChat text message request.
	 */
	public static SendMessageToWX.Req getWeixinReq(Activity activity, String content) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = content;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "text" + System.currentTimeMillis();
		req.message = msg;
		return req;
	}

	/**
	 * Sends the request to WeChat: scene 1 posts to Moments, 0 to a chat.
	 */
	public static void weixin(Activity activity, int scene, SendMessageToWX.Req req) {
		req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		IWXAPI api = LogicFactory.getLogicByClass(IUserLogic.class).getWxApi();
		api.registerApp(PlatformConfig.getString("user_weixinkey"));
		api.sendReq(req);
	}

	/**
	 * Shares the text through the system's share sheet (used when no Weibo key is set); the type
	 * the callers pass is 1, a text share.
	 */
	public static void weibo(Activity activity, int type, String content) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(i, null));
	}

	/**
	 * Hands the text to the Weibo app, whose answer comes back to the sharing screen; without the
	 * Weibo app it falls back to the share sheet.
	 */
	public static void sinaweibo(Activity activity, String content) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, content);
		i.setPackage("com.sina.weibo");
		try {
			activity.startActivity(i);
		} catch (ActivityNotFoundException e) {
			weibo(activity, 1, content);
		}
	}
}
