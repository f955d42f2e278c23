/*
 * Watches the call log and reloads it through IContactLogic once, 10 seconds after the last change
 * in a burst. onChange cancels a reload that is still queued and queues a new delayed message for
 * the inner handler.
 */
package com.lanrerix.client.component.Observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.CallLog;

import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.platform.base.LogicFactory;

public class CallLogObserver extends ContentObserver {
	// 观察通话记录变化数据
	public static Uri CONTENT_URI = CallLog.Calls.CONTENT_URI;

	private ContactHandler mHandler;
	private IContactLogic mContactLogic;
	private Message msg;

	// 处理器
	private class ContactHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				mContactLogic.loadCallLog();
			}

		}

	}

	public CallLogObserver(Handler handler) {
		super(handler);
		mHandler = new ContactHandler();
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		// 合并短时间内的多次变动，只在最后一次变动后延迟加载
		if (msg != null && (msg.getWhen() - SystemClock.uptimeMillis()) > 0) {
			mHandler.removeMessages(0);
		}

		msg = mHandler.obtainMessage(0);

		mHandler.sendMessageDelayed(msg, 5000 * 2);
	}
}
