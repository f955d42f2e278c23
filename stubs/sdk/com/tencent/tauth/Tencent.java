// Stand-in for the QQ connect SDK's com.tencent.tauth.Tencent and the QQ app behind it. A share to QQ or
// Qzone is checked the way QQ checks it (a link share needs title and targetUrl, an image share
// imageLocalUrl) and then answered on the main thread: sent (onComplete with ret 0), or onError for an
// incomplete share; a test may make the next share cancelled through cancelNextShare().
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
	private static final int ERROR_PARAM = -6;

	private static boolean cancelNext;

	private final String appId;
	private boolean released;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Activity activity) {
		return new Tencent(appId);
	}

	/** For tests only: the next share is cancelled by the user. */
	public static synchronized void cancelNextShare() {
		cancelNext = true;
	}

	private static synchronized boolean takeCancel() {
		boolean cancel = cancelNext;
		cancelNext = false;
		return cancel;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		boolean complete = params != null && (params.getInt("req_type", 1) == SHARE_TO_QQ_TYPE_IMAGE
				? !TextUtils.isEmpty(params.getString("imageLocalUrl"))
				: !TextUtils.isEmpty(params.getString("title")) && !TextUtils.isEmpty(params.getString("targetUrl")));
		answer(complete, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		boolean complete = params != null && !TextUtils.isEmpty(params.getString("title"))
				&& !TextUtils.isEmpty(params.getString("targetUrl"));
		answer(complete, listener);
	}

	public void releaseResource() {
		released = true;
	}

	private void answer(final boolean complete, final IUiListener listener) {
		if (listener == null || released) {
			return;
		}
		final boolean cancel = complete && takeCancel();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!complete) {
					listener.onError(new UiError(ERROR_PARAM, "incomplete share parameters", appId));
				} else if (cancel) {
					listener.onCancel();
				} else {
					JSONObject sent = new JSONObject();
					try {
						sent.put("ret", 0);
					} catch (JSONException e) {
						// a constant key and value: cannot fail
					}
					listener.onComplete(sent);
				}
			}
		});
	}
}
